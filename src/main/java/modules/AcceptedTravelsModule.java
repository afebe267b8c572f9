/*
 * Keeps the accepted scheduled travels fragment and passes it, with the preferences, to a new
 * ClaimedSchedulePresenter built around it.
 */
package modules;

import api.taxi.ClaimedSchedulePresenter;

import app.travel.detail.AcceptedTravelsFragment;

import preferences.AppPreferences;

/**
 * Provides the accepted scheduled travels screen its presenter.
 */
public class AcceptedTravelsModule {
    private final AcceptedTravelsFragment fragment;

    public AcceptedTravelsModule(AcceptedTravelsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new presenter; nothing is cached.
     */
    public ClaimedSchedulePresenter providePresenter(AppPreferences preferences) {
        return new ClaimedSchedulePresenter(fragment, preferences);
    }
}
