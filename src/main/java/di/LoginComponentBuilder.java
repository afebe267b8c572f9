/*
 * Both builds and injects the login activity: build returns the builder itself, and inject gives
 * the activity the AppComponent's preferences as its session.
 */
package di;

import app.di.AppComponent;

import ir.lorrilix.driver.activities.LoginActivity;
import ir.lorrilix.driver.activities.LoginActivityBinder;

import modules.LoginModule;

/**
 * Builds the login activity's injector from its module and the app-wide component.
 */
public final class LoginComponentBuilder {
    private LoginModule loginModule;
    private AppComponent appComponent;

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    public LoginComponentBuilder loginModule(LoginModule loginModule) {
        this.loginModule = loginModule;
        return this;
    }

    /**
     * Must be called before inject, which reads from this AppComponent; no null check is made here
     * or in build.
     */
    public LoginComponentBuilder appComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        return this;
    }

    public LoginComponentBuilder build() {
        return this;
    }

    public void inject(LoginActivity activity) {
        LoginActivityBinder.setSession(activity, appComponent.getLocalStorage());
    }
}
