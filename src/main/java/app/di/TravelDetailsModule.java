/*
 * Keeps the fragment it was made for and pairs it with the given preferences in a new presenter on
 * each request.
 */
package app.di;

import api.taxi.TravelCallPresenter;

import app.travel.detail.TravelDetailsFragment;

import preferences.AppPreferences;

/**
 * Provides the offline request screen its presenter.
 */
public class TravelDetailsModule {
    private final TravelDetailsFragment fragment;

    public TravelDetailsModule(TravelDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public TravelCallPresenter providePresenter(AppPreferences preferences) {
        return new TravelCallPresenter(fragment, preferences);
    }
}
