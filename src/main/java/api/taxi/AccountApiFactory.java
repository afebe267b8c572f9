package api.taxi;

import app.travel.detail.BankAccountFragment;

import api.ApiService;
import injection.AccountApiContract;
import preferences.AppPreferences;

/**
 * Static entry point for building AccountApi, whose constructor is package-private.
 */
public abstract class AccountApiFactory implements AccountApiContract {

    public static AccountApi create(BankAccountFragment context, ApiService apiService,
                                    AppPreferences session) {

        return new AccountApi(context, apiService, session);

    }
}
