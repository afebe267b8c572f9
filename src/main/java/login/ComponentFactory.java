/*
 * Builds the object graph that fills a LoginFragment. The Builder collects a LoginModule and an
 * AppComponent, and build checks both and creates a LoginComponent. LoginComponent chains a
 * ViewProvider, which reads preferences from the app component on each get, into a
 * PresenterProvider wrapped by DoubleCheck, so one component creates its presenter once. inject
 * binds that presenter to the fragment and then sets its preferences. Every build call yields a
 * new component and therefore a new presenter.
 */
package login;

import base.PresenterSheetHelper;

import contracts.LoginPresenterContract;

import app.di.AppComponent;

import preferences.AppPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ComponentFactory {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LoginModule loginModule;
        /**
         * Set by setAppComponent. It is the app component that preferences are read from.
         */
        private AppComponent appComponent;

        /**
         * Both setters reject null through checkNotNull. checkBuilderRequirement makes build fail
         * when either setter was skipped, so both fields are non-null once it passes.
         */
        public LoginInjector build() {
            Preconditions.checkBuilderRequirement(this.loginModule, LoginModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new LoginComponent(this.loginModule, this.appComponent);
        }

        /**
         * Setters may be called in any order. A second call replaces the earlier value.
         */
        public Builder setModule(LoginModule loginModule) {
            this.loginModule = Preconditions.checkNotNull(loginModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }

    private static final class LoginComponent implements LoginInjector {
        private Provider preferencesProvider;
        private Provider presenterProvider;
        private final LoginComponent self;
        private final AppComponent appComponent;

        /**
         * preferencesProvider must be assigned first, because PresenterProvider.create captures
         * it.
         */
        private void initProvider(LoginModule loginModule, AppComponent appComponent) {
            this.preferencesProvider = new ViewProvider(appComponent);
            // The presenter provider is wrapped by DoubleCheck.provider before storing. inject
            // reads presenterProvider.
            this.presenterProvider = DoubleCheck.provider(PresenterProvider.create(loginModule, this.preferencesProvider));
        }

        /**
         * appComponent is kept because injectMembers reads preferences from it directly.
         */
        private LoginComponent(LoginModule loginModule, AppComponent appComponent) {
            this.self = this;
            this.appComponent = appComponent;
            initProvider(loginModule, appComponent);
        }

        @Override
        public void inject(LoginFragment fragment) {
            injectMembers(fragment);
        }

        private LoginFragment injectMembers(LoginFragment loginFragment) {
            // The presenter is bound first. Preferences are then read from the app component
            // directly, not through preferencesProvider.
            PresenterSheetHelper.bindPresenter(loginFragment, (LoginPresenterContract) this.presenterProvider.get());
            // The same null check as ViewProvider.get, so injection throws instead of leaving
            // appPreferences null.
            FragmentInjector.injectAppPreferences(loginFragment, Preconditions.checkNotNullFromComponent(this.appComponent.getLocalStorage()));
            return loginFragment;
        }

        /**
         * Fetches preferences anew from the app component on every get. checkNotNullFromComponent
         * throws NullPointerException when getLocalStorage returns null.
         */
        private static final class ViewProvider implements Provider {
            private final AppComponent appComponent;

            ViewProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppPreferences get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getLocalStorage());
            }
        }
    }
}
