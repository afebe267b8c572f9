/*
 * Wires the travel detail fragment. A Builder collects a FragmentModule and the AppComponent, both
 * required. inject reads the preferences from the AppComponent once and hands that same instance
 * to the module's presenter and to the fragment, binding the presenter before setting the
 * preferences.
 */
package components;

import app.di.AppComponent;
import app.travel.detail.TravelDetailBinder;
import app.travel.detail.TravelDetailFragment;

import base.PresenterDialogHelper;

import dagger.internal.Preconditions;

import modules.FragmentModule;

import preferences.AppPreferences;

/**
 * Injects the open scheduled travel screen: its presenter and the preferences.
 */
public final class FragmentComponent {
    private final FragmentModule module;
    private final AppComponent appComponent;

    /**
     * Private, so instances come only from Builder.build, which ensures both fields are non-null.
     */
    private FragmentComponent(FragmentModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TravelDetailFragment fragment) {
        // checkNotNullFromComponent throws a NullPointerException if the AppComponent hands back
        // null, before any presenter is made.
        AppPreferences preferences = Preconditions.checkNotNullFromComponent(appComponent.getLocalStorage());
        PresenterDialogHelper.bindPresenter(fragment, module.providePresenter(preferences));
        TravelDetailBinder.setPreferences(fragment, preferences);
    }

    public static final class Builder {
        private FragmentModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder module(FragmentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(module, FragmentModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FragmentComponent(module, appComponent);
        }
    }
}
