/*
 * Builds the component that injects DriverStatusFragment by hand, in the way Dagger does. The
 * Builder gathers a PresenterModule and the AppComponent and checks both in build. The resulting
 * DaggerFragmentComponent wraps the presenter provider in DoubleCheck, so every get returns one
 * presenter per component. inject binds that presenter first and then preferences read from the
 * app component's getLocalStorage.
 */
package app.driverstatus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import base.PresenterFragmentHelper;

import app.di.AppComponent;

import preferences.AppPreferences;

import presenter.Presenter;

public abstract class FragmentComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent dependency;
        private PresenterModule presenterModule;

        /**
         * Both the presenter module and the app component have to be set before build; each is
         * checked first.
         */
        public FragmentInjector build() {
            Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
            Preconditions.checkBuilderRequirement(dependency, AppComponent.class);
            return new DaggerFragmentComponent(presenterModule, dependency);
        }

        public Builder setDependency(AppComponent dependency) {
            // A null argument is rejected here, at set time, rather than at build.
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        public Builder setPresenterModule(PresenterModule presenterModule) {
            this.presenterModule = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        private Builder() {
        }
    }

    private static final class DaggerFragmentComponent implements FragmentInjector {
        private Provider<Presenter> presenterProvider;

        private Provider<AppPreferences> dependencyProvider;

        private final AppComponent dependency;

        private void initialize(PresenterModule presenterModuleParam, AppComponent dependencyParam) {
            this.dependencyProvider = new PresenterDependencyProvider(dependencyParam);
            // DoubleCheck caches the first presenter, so later gets return the same instance. The
            // preferences provider still calls getLocalStorage each time it is asked.
            this.presenterProvider = DoubleCheck.provider(PresenterProvider.create(presenterModuleParam, dependencyProvider));
        }

        private DriverStatusFragment injectFragment(DriverStatusFragment instance) {
            // The presenter is bound before the preferences, and both are built from the same
            // component's getLocalStorage().
            PresenterFragmentHelper.bindPresenter(instance, presenterProvider.get());
            // These preferences come straight from the dependency, not through dependencyProvider;
            // a null from getLocalStorage throws.
            PresenterBinder.bindPreferences(instance, Preconditions.checkNotNullFromComponent(dependency.getLocalStorage()));
            return instance;
        }

        @Override
        public void inject(DriverStatusFragment fragment) {
            injectFragment(fragment);
        }

        private DaggerFragmentComponent(PresenterModule presenterModuleParam, AppComponent dependencyParam) {
            this.dependency = dependencyParam;
            initialize(presenterModuleParam, dependencyParam);
        }

        /**
         * Asks the app component for local storage on every get and throws if it returns null.
         */
        private static final class PresenterDependencyProvider implements Provider<AppPreferences> {
            private final AppComponent dependency;

            PresenterDependencyProvider(AppComponent dependency) {
                this.dependency = dependency;
            }

            @Override
            public AppPreferences get() {
                return Preconditions.checkNotNullFromComponent(dependency.getLocalStorage());
            }
        }
    }
}
