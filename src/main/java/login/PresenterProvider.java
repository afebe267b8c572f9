/*
 * Builds a presenter by pulling preferences from another provider and passing them to the module.
 * get fetches preferences on every call and delegates to the static providePresenter, which
 * rejects a null result through checkNotNullFromProvides. ComponentFactory wraps this provider in
 * DoubleCheck, so within one component get runs once.
 */
package login;

import contracts.LoginPresenterContract;

import preferences.AppPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterProvider implements Provider {
    private final LoginModule module;
    private final Provider preferencesProvider;

    public PresenterProvider(LoginModule loginModule, Provider preferencesProvider) {
        this.module = loginModule;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public LoginPresenterContract get() {
        // The cast expects preferencesProvider to yield AppPreferences. Any other type fails here
        // with ClassCastException.
        return providePresenter(this.module, (AppPreferences) this.preferencesProvider.get());
    }

    public static PresenterProvider create(LoginModule loginModule, Provider preferencesProvider) {
        return new PresenterProvider(loginModule, preferencesProvider);
    }

    public static LoginPresenterContract providePresenter(LoginModule loginModule, AppPreferences appPreferences) {
        return Preconditions.checkNotNullFromProvides(loginModule.providePresenter(appPreferences));
    }
}
