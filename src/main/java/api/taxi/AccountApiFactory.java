/*
 * Static factory that builds an AccountApi from a fragment, API service and preferences, giving
 * code outside this package access to its package-private constructor.
 */
package api.taxi;

import app.travel.detail.BankAccountFragment;

import api.ApiService;
import javax.inject.Provider;
import preferences.AppPreferences;

public abstract class AccountApiFactory implements Provider {

    public static AccountApi create(BankAccountFragment context, ApiService apiService,
                                    AppPreferences session) {

        return new AccountApi(context, apiService, session);

    }
}
