package login;

import base.PresenterSheetHelper;

import contracts.LoginPresenterContract;

import app.di.AppComponent;

import preferences.AppPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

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
            Preconditions.checkBuilderRequirement(this.joinModule, LoginModule.class);
            Preconditions.checkBuilderRequirement(this.loginView, AppComponent.class);
            return new LoginComponent(this.joinModule, this.loginView);
        }

        public Builder setModule(LoginModule loginModule) {
            this.joinModule = (LoginModule) Preconditions.checkNotNull(loginModule);
            return this;
        }

        public Builder setLoginView(AppComponent appComponent) {
            this.loginView = (AppComponent) Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }

    private static final class LoginComponent implements LoginInjector {
        private Provider presenterProvider;
        private Provider presenterSource;
        private final LoginComponent self;
        private final AppComponent view;

        private void initProvider(LoginModule loginModule, AppComponent appComponent) {
            // Reads preferences from the app component on every get instead of capturing them
            // once.
            this.presenterProvider = new ViewProvider(appComponent);
            // The presenter provider is wrapped by DoubleCheck.provider before storing. inject
            // reads presenterSource.
            this.presenterSource = DoubleCheck.provider(PresenterProvider.create(loginModule, this.presenterProvider));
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
            FragmentInjector.injectPresenter(loginFragment, (AppPreferences) Preconditions.checkNotNullFromComponent(this.view.getLocalStorage()));
            return loginFragment;
        }

        private static final class ViewProvider implements Provider {
            private final AppComponent view;

            ViewProvider(AppComponent appComponent) {
                this.view = appComponent;
            }

            @Override
            public AppPreferences get() {
                return (AppPreferences) Preconditions.checkNotNullFromComponent(this.view.getLocalStorage());
            }
        }
    }
}
