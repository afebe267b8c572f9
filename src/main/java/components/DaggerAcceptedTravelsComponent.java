/*
 * The Builder collects an AcceptedTravelsModule and the app-wide component. Each setter rejects
 * null at once, and build throws if either was never set. inject fetches the local storage from
 * the app-wide component and insists it is non-null. It then lets the module build a presenter
 * from that storage and attaches the presenter to the fragment through PresenterDialogHelper.
 */
package components;

import app.di.AppComponent;
import app.travel.detail.AcceptedTravelsFragment;

import base.PresenterDialogHelper;

import dagger.internal.Preconditions;

import modules.AcceptedTravelsModule;

/**
 * Injects the accepted scheduled travels screen: its presenter, built by the module with the app's
 * preferences.
 */
public final class DaggerAcceptedTravelsComponent {
    private final AcceptedTravelsModule module;
    private final AppComponent appComponent;

    private DaggerAcceptedTravelsComponent(AcceptedTravelsModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(AcceptedTravelsFragment fragment) {
        // A null storage throws NullPointerException here, before the module is asked for
        // anything, so no presenter is bound.
        PresenterDialogHelper.bindPresenter(fragment, module.providePresenter(
                Preconditions.checkNotNullFromComponent(appComponent.getLocalStorage())));
    }

    public static final class Builder {
        private AcceptedTravelsModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A null module throws at this call rather than later in build.
         */
        public Builder acceptedTravelsModule(AcceptedTravelsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both requirements are checked in this order, so when neither was set, the module is
         * named in the IllegalStateException.
         */
        public DaggerAcceptedTravelsComponent build() {
            Preconditions.checkBuilderRequirement(module, AcceptedTravelsModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerAcceptedTravelsComponent(module, appComponent);
        }
    }
}
