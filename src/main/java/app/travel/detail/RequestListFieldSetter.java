/*
 * Writes an ApiService, AppPreferences or Picasso instance straight into the matching
 * package-visible field of a RequestListFragment; each static method sets one field and checks
 * nothing, so null is stored as given.
 */
package app.travel.detail;

import com.squareup.picasso.Picasso;

import api.ApiService;

import preferences.AppPreferences;

public abstract class RequestListFieldSetter {
    public static void setApiService(RequestListFragment instance, ApiService fieldValue) {
        instance.apiService = fieldValue;
    }

    public static void setPreferences(
            RequestListFragment instance, AppPreferences fieldValue) {
        instance.preferences = fieldValue;
    }

    public static void setPicasso(RequestListFragment instance, Picasso fieldValue) {
        instance.picasso = fieldValue;
    }
}
