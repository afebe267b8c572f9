/*
 * Static setters that each assign one of AboutFragment's package-private dependency fields, which
 * this same-package class can reach.
 */
package app.travel.detail;

import api.ApiService;
import preferences.AppPreferences;

import com.squareup.picasso.Picasso;

public abstract class AboutFragmentInjector {
    public static void injectApiService(AboutFragment aboutFragment, ApiService apiService) {
        aboutFragment.apiService = apiService;
    }

    public static void injectPreferences(AboutFragment aboutFragment, AppPreferences appPreferences) {
        aboutFragment.preferences = appPreferences;
    }

    public static void injectPicasso(AboutFragment aboutFragment, Picasso picasso) {
        aboutFragment.picasso = picasso;
    }
}
