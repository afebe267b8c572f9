/*
 * Keeps the open scheduled travels fragment and passes it, with the preferences, to a new
 * TravelListPresenter.
 */
package modules;

import app.travel.detail.TravelListFragment;

import preferences.AppPreferences;

import presenters.TravelListPresenter;

/**
 * Provides the open scheduled travels screen its presenter.
 */
public class TravelListModule {
    private final TravelListFragment fragment;

    public TravelListModule(TravelListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new presenter; nothing is cached.
     */
    public TravelListPresenter providePresenter(AppPreferences preferences) {
        return new TravelListPresenter(fragment, preferences);
    }
}
