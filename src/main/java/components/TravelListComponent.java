/*
 * Wires the travel list fragment: a Builder takes a TravelListModule and the AppComponent, and
 * inject binds a presenter that the module builds from the AppComponent's preferences. Nothing
 * else is taken from the AppComponent.
 */
package components;

import app.di.AppComponent;
import app.travel.detail.TravelListFragment;

import base.PresenterDialogHelper;

import dagger.internal.Preconditions;

import modules.TravelListModule;

/**
 * Injects the open scheduled travels screen: its presenter, built by the module with the app's
 * preferences.
 */
public final class TravelListComponent {
    private final TravelListModule module;
    private final AppComponent appComponent;

    private TravelListComponent(TravelListModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TravelListFragment fragment) {
        // A null from getLocalStorage throws NullPointerException inside
        // checkNotNullFromComponent, so the module is never asked for a presenter without
        // preferences.
        PresenterDialogHelper.bindPresenter(fragment, module.providePresenter(
                Preconditions.checkNotNullFromComponent(appComponent.getLocalStorage())));
    }

    public static final class Builder {
        private TravelListModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder module(TravelListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing class when module or appComponent was
         * never given; passing null to either setter throws NullPointerException earlier.
         */
        public TravelListComponent build() {
            Preconditions.checkBuilderRequirement(module, TravelListModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TravelListComponent(module, appComponent);
        }
    }
}
