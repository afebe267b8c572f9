/*
 * Static setters that write injected dependencies (account API, preferences, Picasso) into
 * BankAccountFragment's package-private fields, which is why this class lives in the same package.
 */
package app.travel.detail;

import preferences.AppPreferences;

import api.taxi.AccountApi;

import com.squareup.picasso.Picasso;

public abstract class BankBindings {

    public static void setRequester(BankAccountFragment bankAccountFragment, AccountApi accountApi) {
        bankAccountFragment.requester = accountApi;
    }

    public static void setDriverProfile(BankAccountFragment bankAccountFragment, AppPreferences appPreferences) {
        bankAccountFragment.driverProfile = appPreferences;
    }

    public static void setPicasso(BankAccountFragment bankAccountFragment, Picasso picasso) {
        bankAccountFragment.picasso = picasso;
    }
}
