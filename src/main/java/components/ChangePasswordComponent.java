/*
 * Acts as its own builder. builder returns a fresh instance, the two setters store their arguments
 * on it, and build returns that same object. inject sets the fragment's preferences to the
 * app-wide local storage. It sets the fragment's password service to a presenter that
 * ChangePassPresenterFactory creates from the module's fragment, the REST service and that
 * storage.
 */
package components;

import api.taxi.ChangePassPresenterFactory;

import app.di.AppComponent;
import app.travel.detail.ChangePasswordFragment;
import app.travel.detail.ChangePasswordFragmentInjector;

import modules.ChangePasswordModule;

/**
 * Builds the change-password screen's injector from its module and the app-wide component: the
 * screen gets the session store and a presenter on the app's REST service.
 */
public final class ChangePasswordComponent {
    private ChangePasswordModule changePasswordModule;
    private AppComponent appComponent;

    public static ChangePasswordComponent builder() {
        return new ChangePasswordComponent();
    }

    public ChangePasswordComponent changePasswordModule(ChangePasswordModule changePasswordModule) {
        this.changePasswordModule = changePasswordModule;
        return this;
    }

    public ChangePasswordComponent appComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        return this;
    }

    /**
     * No validation happens here, so a module or component that was never set surfaces as
     * NullPointerException inside inject.
     */
    public ChangePasswordComponent build() {
        return this;
    }

    public void inject(ChangePasswordFragment fragment) {
        // Preferences are injected before the presenter is created, and each reads getLocalStorage
        // separately.
        ChangePasswordFragmentInjector.injectPreferences(fragment, appComponent.getLocalStorage());
        ChangePasswordFragmentInjector.injectPasswordService(fragment, ChangePassPresenterFactory.create(
                changePasswordModule.getFragment(), appComponent.getApiService(), appComponent.getLocalStorage()));
    }
}
