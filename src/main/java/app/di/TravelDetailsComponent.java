/*
 * Wires the offline request screen. The builder takes the screen's module and the app-wide
 * component, and build fails if either is missing. inject asks the module for a presenter, binds
 * it to the fragment, and then sets the REST service and preferences on it.
 */
package app.di;

import app.travel.detail.TravelDetailsFragment;
import app.travel.detail.TravelListenerHolder;

import base.PresenterDialogHelper;

import dagger.internal.Preconditions;

import preferences.AppPreferences;

/**
 * Injects the offline request screen: its presenter, the REST service and the preferences.
 */
public final class TravelDetailsComponent {
    private final TravelDetailsModule module;
    private final AppComponent appComponent;

    private TravelDetailsComponent(TravelDetailsModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TravelDetailsFragment fragment) {
        // Preferences are fetched and null-checked once, then reused for both the presenter and
        // the fragment, so both hold the same store.
        AppPreferences preferences = Preconditions.checkNotNullFromComponent(appComponent.getLocalStorage());
        // Each inject call makes a new presenter, because providePresenter constructs one every
        // time it is asked.
        PresenterDialogHelper.bindPresenter(fragment, module.providePresenter(preferences));
        TravelListenerHolder.setApiService(fragment, Preconditions.checkNotNullFromComponent(appComponent.getApiService()));
        TravelListenerHolder.setPreferences(fragment, preferences);
    }

    public static final class Builder {
        private TravelDetailsModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder travelDetailsModule(TravelDetailsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public TravelDetailsComponent build() {
            Preconditions.checkBuilderRequirement(module, TravelDetailsModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TravelDetailsComponent(module, appComponent);
        }
    }
}
