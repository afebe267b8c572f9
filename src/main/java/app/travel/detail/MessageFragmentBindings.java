/*
 * Static setters that write the API service, Picasso instance and preferences into MessageFragment
 * fields; the Picasso instance is stored in the imageLoader field.
 */
package app.travel.detail;

import api.ApiService;

import preferences.AppPreferences;

import com.squareup.picasso.Picasso;

public abstract class MessageFragmentBindings {

	public static void setApiService(MessageFragment messageFragment, ApiService apiService) {
		messageFragment.apiService = apiService;
	}

	public static void setPicasso(MessageFragment messageFragment, Picasso picasso) {
		messageFragment.imageLoader = picasso;
	}

	/**
	 * Stores the app preferences in the fragment.
	 */
	public static void setPreferences(MessageFragment messageFragment, AppPreferences preferences) {
		messageFragment.preferences = preferences;
	}

}
