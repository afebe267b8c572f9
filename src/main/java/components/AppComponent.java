/*
 * The Builder collects an AppModule and the app-wide component, rejecting null in each setter and
 * an unset value in build. inject asks the app-wide component for its local storage and requires
 * it to be non-null. It then has the module make a presenter from that storage and hands the
 * presenter to the fragment through PresenterDialogHelper.
 */
package components;

import app.travel.detail.AcceptedTravelFragment;

import base.PresenterDialogHelper;

import dagger.internal.Preconditions;

import modules.AppModule;

/**
 * Injects the accepted scheduled travel screen with its presenter. (Not the app-wide
 * app.di.AppComponent, which it takes as a dependency.)
 */
public final class AppComponent {
    private final AppModule module;
    private final app.di.AppComponent appComponent;

    private AppComponent(AppModule module, app.di.AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(AcceptedTravelFragment fragment) {
        // checkNotNullFromComponent throws NullPointerException when the app-wide component
        // returns null storage, so the module never receives null.
        PresenterDialogHelper.bindPresenter(fragment, module.providePresenter(
                Preconditions.checkNotNullFromComponent(appComponent.getLocalStorage())));
    }

    public static final class Builder {
        private AppModule module;
        private app.di.AppComponent appComponent;

        private Builder() {
        }

        public Builder appModule(AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(app.di.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AppComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class when its
            // setter was never called.
            Preconditions.checkBuilderRequirement(module, AppModule.class);
            Preconditions.checkBuilderRequirement(appComponent, app.di.AppComponent.class);
            return new AppComponent(module, appComponent);
        }
    }
}
