package login;

import contracts.LoginPresenterContract;

import storage.AppPreferences;

/**
 * Adapts LoginModule.providePresenter to the provider interface the login component stores.
 */
public final class PresenterProvider implements D3.c_2 {
    private final LoginModule module;
    private final D3.c_2 provider;

    public PresenterProvider(LoginModule loginModule, D3.c_2 provider) {
        this.module = loginModule;
        this.provider = provider;
    }

    @Override
    public LoginPresenterContract get() {
        // Every get reads preferences from the upstream provider and asks the module for a fresh
        // presenter.
        return providePresenter(this.module, (AppPreferences) this.provider.get());
    }

    public static PresenterProvider create(LoginModule loginModule, D3.c_2 provider) {
        return new PresenterProvider(loginModule, provider);
    }

    public static LoginPresenterContract providePresenter(LoginModule loginModule, AppPreferences appPreferences) {
        return (LoginPresenterContract) D3.b_2.d(loginModule.providePresenter(appPreferences));
    }
}
