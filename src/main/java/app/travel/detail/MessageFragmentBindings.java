package app.travel.detail;

import api.ApiService;

import preferences.AppPreferences;

import com.squareup.picasso.Picasso;

/**
 * Static setters that write injected dependencies straight into MessageFragment's package-visible
 * fields.
 */
public abstract class MessageFragmentBindings {

	public static void setApiService(MessageFragment messageFragment, ApiService apiService) {
		messageFragment.navigator = apiService;
	}

	public static void setPicasso(MessageFragment messageFragment, Picasso picasso) {
		messageFragment.imageLoader = picasso;
	}

	/**
	 * The AppPreferences is stored in profileModel.
	 */
	public static void setSessionListener(MessageFragment messageFragment, AppPreferences profileModel) {
		messageFragment.profileModel = profileModel;
	}

}
