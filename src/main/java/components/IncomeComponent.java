/*
 * Wires the income fragment: a Builder takes an IncomeModule and the AppComponent, and inject
 * fills the fragment from them. The module builds the presenter from the AppComponent's
 * preferences, and the fragment also gets the API service, the image loader and the preferences
 * straight from the AppComponent.
 */
package components;

import app.di.AppComponent;
import app.travel.detail.IncomeFragment;
import app.travel.detail.IncomeFragmentInjector;

import base.PresenterDialogHelper;

import dagger.internal.Preconditions;

import modules.IncomeModule;

/**
 * Injects the income screen: its presenter and the app-wide service, image loader and preferences.
 */
public final class IncomeComponent {
    private final IncomeModule incomeModule;
    private final AppComponent appComponent;

    /**
     * Reached only through Builder.build, so both fields are set and non-null.
     */
    private IncomeComponent(IncomeModule incomeModule, AppComponent appComponent) {
        this.incomeModule = incomeModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(IncomeFragment fragment) {
        // getLocalStorage is called twice, once for the presenter here and once for the fragment
        // below; its result is passed on without a null check.
        PresenterDialogHelper.bindPresenter(fragment, incomeModule.providePresenter(appComponent.getLocalStorage()));
        IncomeFragmentInjector.injectApiService(fragment, appComponent.getApiService());
        IncomeFragmentInjector.injectImageLoader(fragment, appComponent.getPicasso());
        IncomeFragmentInjector.injectPreferences(fragment, appComponent.getLocalStorage());
    }

    public static final class Builder {
        private IncomeModule incomeModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder incomeModule(IncomeModule incomeModule) {
            this.incomeModule = Preconditions.checkNotNull(incomeModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if either setter was never called; the setters already
         * throw NullPointerException on null.
         */
        public IncomeComponent build() {
            Preconditions.checkBuilderRequirement(incomeModule, IncomeModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new IncomeComponent(incomeModule, appComponent);
        }
    }
}
