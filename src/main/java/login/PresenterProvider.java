package login;

import contracts.LoginPresenterContract;

import preferences.AppPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts LoginModule.providePresenter to the provider interface the login component stores.
 */
public final class PresenterProvider implements Provider {
    private final LoginModule module;
    private final Provider provider;

    public PresenterProvider(LoginModule loginModule, Provider provider) {
        this.module = loginModule;
        this.provider = provider;
    }

    @Override
    public LoginPresenterContract get() {
        // Every get reads preferences from the upstream provider and asks the module for a fresh
        // presenter.
        return providePresenter(this.module, (AppPreferences) this.provider.get());
    }

    public static PresenterProvider create(LoginModule loginModule, Provider provider) {
        return new PresenterProvider(loginModule, provider);
    }

    public static LoginPresenterContract providePresenter(LoginModule loginModule, AppPreferences appPreferences) {
        return (LoginPresenterContract) Preconditions.checkNotNullFromProvides(loginModule.providePresenter(appPreferences));
    }
}
