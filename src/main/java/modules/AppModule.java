/*
 * Keeps the accepted scheduled travel fragment and passes it, with the preferences, to a new
 * ScheduledTravelPresenter built around it.
 */
package modules;

import api.taxi.ScheduledTravelPresenter;

import app.travel.detail.AcceptedTravelFragment;

import preferences.AppPreferences;

/**
 * Provides the accepted scheduled travel screen its presenter.
 */
public class AppModule {
    private final AcceptedTravelFragment fragment;

    public AppModule(AcceptedTravelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new presenter; nothing is cached.
     */
    public ScheduledTravelPresenter providePresenter(AppPreferences preferences) {
        return new ScheduledTravelPresenter(fragment, preferences);
    }
}
