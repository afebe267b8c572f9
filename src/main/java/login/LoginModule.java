/*
 * Supplies the login presenter. It keeps the fragment given at construction and pairs it with the
 * injected preferences, building a new LoginPresenter on each providePresenter call.
 */
package login;

import api.taxi.LoginPresenter;

import contracts.LoginPresenterContract;

import preferences.AppPreferences;

public class LoginModule {
    private final LoginFragment fragment;

    public LoginModule(LoginFragment fragment) {
        this.fragment = fragment;
    }

    LoginPresenterContract providePresenter(AppPreferences appPreferences) {
        return new LoginPresenter(this.fragment, appPreferences);
    }
}
