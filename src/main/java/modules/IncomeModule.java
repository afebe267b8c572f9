package modules;

import api.taxi.IncomeInfoPresenter;

import app.travel.detail.IncomeFragment;

import contract.IncomeContract;

import preferences.AppPreferences;

/**
 * Builds the income screen's presenter with the screen as its view.
 */
public class IncomeModule {
    private final IncomeFragment fragment;

    public IncomeModule(IncomeFragment fragment) {
        this.fragment = fragment;
    }

    public IncomeContract providePresenter(AppPreferences preferences) {
        return new IncomeInfoPresenter(fragment, preferences);
    }
}
