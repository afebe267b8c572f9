/*
 * Builds the main activity's drawer adapter and DriverApi, both around the activity it was given.
 * The DriverApi's ApiService and local storage come from the AppComponent passed in.
 */
package modules;

import adapters.DrawerAdapter;

import api.taxi.DriverApi;

import app.di.AppComponent;

import ir.lorrilix.driver.activities.MainActivity;

/**
 * The main screen's module: its drawer menu adapter and its DriverApi.
 */
public class MainModule {
    private final MainActivity activity;

    public MainModule(MainActivity activity) {
        this.activity = activity;
    }

    public DrawerAdapter provideDrawerAdapter() {
        return new DrawerAdapter(activity);
    }

    /**
     * A new DriverApi on each call, built from the component's ApiService and local storage as
     * they are at that moment.
     */
    public DriverApi provideDriverApi(AppComponent appComponent) {
        return new DriverApi(activity, appComponent.getApiService(), appComponent.getLocalStorage());
    }
}
