/*
 * The login screen's presenter: submitLogin takes the entered credentials.
 */
package contracts;

import base.Presenter;

public interface LoginPresenterContract extends Presenter {
    void submitLogin(String username, String password);
}
