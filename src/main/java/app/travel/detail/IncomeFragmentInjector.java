/*
 * Static setters that store apiService, the Picasso imageLoader and preferences on an
 * IncomeFragment, reaching its package-private fields from the same package; each assigns its
 * argument as given.
 */
package app.travel.detail;

import com.squareup.picasso.Picasso;

import api.ApiService;

import preferences.AppPreferences;

// Using the Injector class to perform field injection
public abstract class IncomeFragmentInjector {

  public static void injectApiService(IncomeFragment fragment, ApiService apiService) {
      fragment.apiService = apiService;
    }

  public static void injectImageLoader(IncomeFragment fragment, Picasso imageLoader) {
      fragment.imageLoader = imageLoader;
    }

  public static void injectPreferences(IncomeFragment fragment, AppPreferences preferences) {
      fragment.preferences = preferences;
    }
}
