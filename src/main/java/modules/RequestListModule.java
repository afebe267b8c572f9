/*
 * Keeps the offline-request list fragment and passes it, with the preferences, to a new
 * RequestListPresenter.
 */
package modules;

import app.travel.detail.RequestListFragment;

import preferences.AppPreferences;

import presenters.RequestListPresenter;

/**
 * Provides the offline-request list its presenter.
 */
public class RequestListModule {
    private final RequestListFragment fragment;

    public RequestListModule(RequestListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new presenter; nothing is cached.
     */
    public RequestListPresenter providePresenter(AppPreferences preferences) {
        return new RequestListPresenter(fragment, preferences);
    }
}
