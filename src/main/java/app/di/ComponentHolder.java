/*
 * Assembles injection for the paged travel list. The nested Builder collects a list module and the
 * app-wide component, and build checks that both were given. inject then copies three app-wide
 * bindings into the fragment through its injector helpers. Beyond the app component the holder
 * keeps no state, so one instance can inject any number of fragments, each getting the same
 * app-wide objects.
 */
package app.di;

import app.modules.ListModule;
import app.travel.detail.PaginatedListFragment;
import app.travel.detail.PaginatedListFragmentInjector;

import dagger.internal.Preconditions;

/**
 * Injects the travel history screen: the REST service and preferences its pages are loaded with,
 * and Picasso.
 */
public final class ComponentHolder {
    private final AppComponent appComponent;

    private ComponentHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(PaginatedListFragment fragment) {
        // Each binding is checked non-null as it leaves the component, so a null from the app
        // component throws here rather than leaving the fragment with an empty field.
        PaginatedListFragmentInjector.injectApiService(fragment, Preconditions.checkNotNullFromComponent(appComponent.getApiService()));
        PaginatedListFragmentInjector.injectPicasso(fragment, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
        PaginatedListFragmentInjector.injectPreferences(fragment, Preconditions.checkNotNullFromComponent(appComponent.getLocalStorage()));
    }

    public static final class Builder {
        private ListModule listModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder listModule(ListModule listModule) {
            this.listModule = Preconditions.checkNotNull(listModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A builder missing either part throws when build is called, not later when inject runs.
         */
        public ComponentHolder build() {
            Preconditions.checkBuilderRequirement(listModule, ListModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ComponentHolder(appComponent);
        }
    }
}
