/*
 * The Builder takes a NearbyTaxisModule and the app-wide component, rejecting null in each setter
 * and requiring both in build. inject writes two fragment fields through NearbyTaxisFieldSetter:
 * the REST service and the local storage. Both are read straight from the app-wide component.
 */
package components;

import app.di.AppComponent;
import app.travel.detail.NearbyTaxisFieldSetter;
import app.travel.detail.NearbyTaxisFragment;

import dagger.internal.Preconditions;

import modules.NearbyTaxisModule;

/**
 * Injects the wallet transaction screen: the REST service and the preferences its page requests
 * read.
 */
public final class DaggerNearbyTaxisComponent {
    private final AppComponent appComponent;

    private DaggerNearbyTaxisComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(NearbyTaxisFragment fragment) {
        // Values are passed as returned; this component makes no non-null check on them.
        NearbyTaxisFieldSetter.setApiService(fragment, appComponent.getApiService());
        NearbyTaxisFieldSetter.setPreferences(fragment, appComponent.getLocalStorage());
    }

    public static final class Builder {
        private NearbyTaxisModule nearbyTaxisModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder nearbyTaxisModule(NearbyTaxisModule nearbyTaxisModule) {
            this.nearbyTaxisModule = Preconditions.checkNotNull(nearbyTaxisModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerNearbyTaxisComponent build() {
            // The module must still be supplied, or build throws IllegalStateException naming
            // NearbyTaxisModule.
            Preconditions.checkBuilderRequirement(nearbyTaxisModule, NearbyTaxisModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerNearbyTaxisComponent(appComponent);
        }
    }
}
