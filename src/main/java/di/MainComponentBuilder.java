/*
 * Both builds and injects the main activity: build returns this builder. inject fills the activity
 * with a drawer adapter and a driver API from the MainModule, plus the Picasso loader and the
 * preferences from the AppComponent.
 */
package di;

import app.di.AppComponent;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.activities.MainActivityInjector;

import modules.MainModule;

/**
 * Builds the main screen's injector from its module and the app-wide component.
 */
public final class MainComponentBuilder {
    private MainModule mainModule;
    private AppComponent appComponent;

    public static MainComponentBuilder builder() {
        return new MainComponentBuilder();
    }

    public MainComponentBuilder mainModule(MainModule mainModule) {
        this.mainModule = mainModule;
        return this;
    }

    public MainComponentBuilder appComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        return this;
    }

    public MainComponentBuilder build() {
        return this;
    }

    /**
     * Both mainModule and appComponent must have been set, since inject dereferences each and
     * nothing checks them; the module gets the whole AppComponent to build the driver API.
     */
    public void inject(MainActivity activity) {
        MainActivityInjector.setDrawerAdapter(activity, mainModule.provideDrawerAdapter());
        MainActivityInjector.setDriverApi(activity, mainModule.provideDriverApi(appComponent));
        MainActivityInjector.setPicasso(activity, appComponent.getPicasso());
        MainActivityInjector.setUserSession(activity, appComponent.getLocalStorage());
    }
}
