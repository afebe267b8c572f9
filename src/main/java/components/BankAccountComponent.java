/*
 * The Builder takes a BankAccountModule and the app-wide component, rejecting null in each setter
 * and an unset value in build. inject sets three fragment fields through BankBindings. The first
 * is a requester that the module makes from the REST service and the local storage. The second is
 * the local storage itself, set as the driver profile. The third is Picasso.
 */
package components;

import app.di.AppComponent;
import app.travel.detail.BankAccountFragment;
import app.travel.detail.BankBindings;

import dagger.internal.Preconditions;

import modules.BankAccountModule;

/**
 * Injects the bank account screen: its account requests, the preferences and the image loader.
 */
public final class BankAccountComponent {
    private final BankAccountModule module;
    private final AppComponent appComponent;

    private BankAccountComponent(BankAccountModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(BankAccountFragment fragment) {
        // getLocalStorage is called once here for the module and again on the next line for the
        // profile field. These values are passed on as returned, with no non-null check.
        BankBindings.setRequester(fragment, module.provideAccountApi(appComponent.getApiService(), appComponent.getLocalStorage()));
        BankBindings.setDriverProfile(fragment, appComponent.getLocalStorage());
        BankBindings.setPicasso(fragment, appComponent.getPicasso());
    }

    public static final class Builder {
        private BankAccountModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * This setter is named module. Preconditions.checkNotNull throws NullPointerException at
         * once on null, before build runs.
         */
        public Builder module(BankAccountModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public BankAccountComponent build() {
            Preconditions.checkBuilderRequirement(module, BankAccountModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new BankAccountComponent(module, appComponent);
        }
    }
}
