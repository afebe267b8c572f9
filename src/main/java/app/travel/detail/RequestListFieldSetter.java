package app.travel.detail;

import com.squareup.picasso.Picasso;

import api.ApiService;

import preferences.AppPreferences;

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

    public static void setPicasso(RequestListFragment instance, Picasso fieldValue) {
        instance.picasso = fieldValue;
    }
}
