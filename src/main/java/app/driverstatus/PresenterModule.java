/*
 * Keeps the fragment as a UiEventListener and, given preferences, builds a DriverStatusPresenter
 * around it for PresenterProvider.
 */
package app.driverstatus;

import preferences.AppPreferences;

import presenter.Presenter;

import ui.UiEventListener;

public class PresenterModule {

    private final UiEventListener fragment;

    public PresenterModule(DriverStatusFragment fragment) {
        this.fragment = fragment;
    }

    Presenter providePresenter(AppPreferences preferences) {
        return new DriverStatusPresenter(fragment, preferences);
    }

}
