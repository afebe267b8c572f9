/*
 * Keeps the bank account fragment and passes it, with the shared ApiService and preferences, to
 * AccountApiFactory, which builds the AccountApi.
 */
package modules;

import api.ApiService;
import api.taxi.AccountApi;
import api.taxi.AccountApiFactory;

import app.travel.detail.BankAccountFragment;

import preferences.AppPreferences;

/**
 * Builds the bank account screen's account requests for the screen.
 */
public class BankAccountModule {
    private final BankAccountFragment fragment;

    public BankAccountModule(BankAccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns whatever the factory builds; each call asks the factory again.
     */
    public AccountApi provideAccountApi(ApiService apiService, AppPreferences preferences) {
        return AccountApiFactory.create(fragment, apiService, preferences);
    }
}
