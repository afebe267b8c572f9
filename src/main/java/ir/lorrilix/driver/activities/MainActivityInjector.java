/*
 * Static setters that each assign one dependency to the matching MainActivity field, so the fields
 * can be filled from outside. Each call only assigns and does no checking.
 */
package ir.lorrilix.driver.activities;

import api.taxi.DriverApi;

import com.squareup.picasso.Picasso;

import adapters.DrawerAdapter;
import preferences.AppPreferences;

/**
 * Field setters for main-activity dependencies.
 */
public abstract class MainActivityInjector {
    public static void setDrawerAdapter(MainActivity mainActivity, DrawerAdapter drawerAdapter) {
        mainActivity.drawerAdapter = drawerAdapter;
    }

    public static void setDriverApi(MainActivity mainActivity, DriverApi driverApi) {
        mainActivity.driverApi = driverApi;
    }

    public static void setPicasso(MainActivity mainActivity, Picasso picasso) {
        mainActivity.picasso = picasso;
    }

    /**
     * The stored userSession is where TravelInfoBinder reads the travel state and writes the
     * customer name.
     */
    public static void setUserSession(MainActivity mainActivity, AppPreferences appPreferences) {
        mainActivity.userSession = appPreferences;
    }
}
