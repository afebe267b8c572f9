/*
 * The login screen's view: a refusal message, or on to main.
 */
package views;

import base.MvpView;

public interface LoginView extends MvpView {
    void showError(String message);

    void navigateToMain();
}
