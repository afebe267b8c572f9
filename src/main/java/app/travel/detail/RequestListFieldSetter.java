package app.travel.detail;

import com.squareup.picasso.s_2;

import api.ApiService;

import prefs.AppPreferences;

/**
 * Assigns the fragment's package-private fields from outside, so it has to stay in the fragment's
 * package.
 */
public abstract class RequestListFieldSetter {
    public static void setFirstHelper(RequestListFragment instance, ApiService fieldValue) {
        instance.firstHelper = fieldValue;
    }

    public static void setSecondHelper(
            RequestListFragment instance, AppPreferences fieldValue) {
        instance.secondHelper = fieldValue;
    }

    public static void setPicasso(RequestListFragment instance, s_2 fieldValue) {
        instance.picasso = fieldValue;
    }
}
