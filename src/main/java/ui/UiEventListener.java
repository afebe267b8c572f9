package ui;

import base.MvpView;

import ir.lorrilix.driver.utils.ServerRequest;

/**
 * The status panel as its presenter sees it: a progress dialog, and the app's UI events.
 */
public interface UiEventListener extends MvpView {
    void showProgress(boolean show);

    void onUiEvents(ServerRequest serverRequest);
}
