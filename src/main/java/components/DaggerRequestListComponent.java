/*
 * The Builder takes a RequestListModule and the app-wide component, null-checked in the setters
 * and required in build. inject reads the local storage once and requires it to be non-null. It
 * uses that one instance both for the module's presenter and for the fragment's preferences field.
 * It then sets the REST service and Picasso, each checked to be non-null.
 */
package components;

import app.di.AppComponent;
import app.travel.detail.RequestListFieldSetter;
import app.travel.detail.RequestListFragment;

import base.PresenterDialogHelper;

import dagger.internal.Preconditions;

import modules.RequestListModule;

import preferences.AppPreferences;

/**
 * Injects the offline-request list: its presenter, the REST service, the preferences and Picasso.
 */
public final class DaggerRequestListComponent {
    private final RequestListModule module;
    private final AppComponent appComponent;

    private DaggerRequestListComponent(RequestListModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(RequestListFragment fragment) {
        // Read once and shared, so the presenter and the fragment get the same storage object.
        AppPreferences preferences = Preconditions.checkNotNullFromComponent(appComponent.getLocalStorage());
        PresenterDialogHelper.bindPresenter(fragment, module.providePresenter(preferences));
        // A null service throws NullPointerException here. At that point the presenter is already
        // bound, but preferences and Picasso are not yet set.
        RequestListFieldSetter.setApiService(fragment, Preconditions.checkNotNullFromComponent(appComponent.getApiService()));
        RequestListFieldSetter.setPreferences(fragment, preferences);
        // Picasso is set last, so its null check runs only after every other field was assigned.
        RequestListFieldSetter.setPicasso(fragment, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    }

    public static final class Builder {
        private RequestListModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder requestListModule(RequestListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both requirements are checked in order, and the first one that was never set is named in
         * the IllegalStateException.
         */
        public DaggerRequestListComponent build() {
            Preconditions.checkBuilderRequirement(module, RequestListModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerRequestListComponent(module, appComponent);
        }
    }
}
