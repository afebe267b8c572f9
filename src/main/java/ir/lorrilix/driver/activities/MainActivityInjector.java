package ir.lorrilix.driver.activities;

import api.taxi.DriverApi;

import com.squareup.picasso.Picasso;

import adapters.DrawerAdapter;
import preferences.AppPreferences;

/**
 * Field setters for main-activity dependencies. The names differ from the fields: setRouteHelper
 * sets drawerAdapter, setQuestionHandler sets socketManager, and setTravelPresenter sets
 * userSession.
 */
public abstract class MainActivityInjector {
    public static void setRouteHelper(MainActivity mainActivity, DrawerAdapter drawerAdapter) {
        mainActivity.drawerAdapter = drawerAdapter;
    }

    public static void setQuestionHandler(MainActivity mainActivity, DriverApi driverApi) {
        mainActivity.socketManager = driverApi;
    }

    public static void setPicasso(MainActivity mainActivity, Picasso picasso) {
        mainActivity.picasso = picasso;
    }

    public static void setTravelPresenter(MainActivity mainActivity, AppPreferences appPreferences) {
        mainActivity.userSession = appPreferences;
    }
}
