/*
 * Keeps the open scheduled travel fragment and passes it, with the preferences, to a new
 * TravelDetailPresenter built around it.
 */
package modules;

import app.travel.detail.TravelDetailFragment;

import preferences.AppPreferences;

import presenters.TravelDetailPresenter;

/**
 * Provides the open scheduled travel screen its presenter.
 */
public class FragmentModule {
    private final TravelDetailFragment fragment;

    public FragmentModule(TravelDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new presenter; nothing is cached.
     */
    public TravelDetailPresenter providePresenter(AppPreferences preferences) {
        return new TravelDetailPresenter(fragment, preferences);
    }
}
