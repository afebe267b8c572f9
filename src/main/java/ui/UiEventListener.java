package ui;

import base.MvpView;

/**
 * The status panel as its presenter sees it: a progress dialog.
 */
public interface UiEventListener extends MvpView {
    void showProgress(boolean show);
}
