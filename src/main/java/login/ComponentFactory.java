package login;

import base.PresenterSheetHelper;

import contracts.LoginPresenterContract;

import app.di.AppComponent;

import storage.AppPreferences;

/**
 * Builds the login injector from a LoginModule and the app-wide AppComponent.
 */
public abstract class ComponentFactory {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Set by setModule and handed to the component in build.
         */
        private LoginModule joinModule;
        /**
         * Set by setLoginView. It is the app component that preferences are read from.
         */
        private AppComponent loginView;

        /**
         * Passes the module and app component straight to the component constructor.
         */
        public LoginInjector build() {
            D3.b_2.a(this.joinModule, LoginModule.class);
            D3.b_2.a(this.loginView, AppComponent.class);
            return new LoginComponent(this.joinModule, this.loginView);
        }

        public Builder setModule(LoginModule loginModule) {
            this.joinModule = (LoginModule) D3.b_2.b(loginModule);
            return this;
        }

        public Builder setLoginView(AppComponent appComponent) {
            this.loginView = (AppComponent) D3.b_2.b(appComponent);
            return this;
        }

        private Builder() {
        }
    }

    private static final class LoginComponent implements LoginInjector {
        private D3.c_2 presenterProvider;
        private D3.c_2 presenterSource;
        private final LoginComponent self;
        private final AppComponent view;

        private void initProvider(LoginModule loginModule, AppComponent appComponent) {
            // Reads preferences from the app component on every get instead of capturing them
            // once.
            this.presenterProvider = new ViewProvider(appComponent);
            // The presenter provider is wrapped by D3.a_2.b before storing. inject reads
            // presenterSource.
            this.presenterSource = D3.a_2.b(PresenterProvider.create(loginModule, this.presenterProvider));
        }

        private LoginComponent(LoginModule loginModule, AppComponent appComponent) {
            this.self = this;
            this.view = appComponent;
            initProvider(loginModule, appComponent);
        }

        @Override
        public void inject(LoginFragment fragment) {
            injectMembers(fragment);
        }

        private LoginFragment injectMembers(LoginFragment loginFragment) {
            // The presenter is bound first. Preferences are then read from the app component
            // directly, not through presenterProvider.
            PresenterSheetHelper.bindPresenter(loginFragment, (LoginPresenterContract) this.presenterSource.get());
            FragmentInjector.injectPresenter(loginFragment, (AppPreferences) D3.b_2.c(this.view.getLocalStorage()));
            return loginFragment;
        }

        private static final class ViewProvider implements D3.c_2 {
            private final AppComponent view;

            ViewProvider(AppComponent appComponent) {
                this.view = appComponent;
            }

            @Override
            public AppPreferences get() {
                return (AppPreferences) D3.b_2.c(this.view.getLocalStorage());
            }
        }
    }
}
