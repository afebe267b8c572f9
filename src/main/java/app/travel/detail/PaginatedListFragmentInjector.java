/*
 * Static setters that each assign one dependency of PaginatedListFragment. apiService and
 * preferences are public, and picasso is package-private, which this same-package class can still
 * reach.
 */
package app.travel.detail;

import api.ApiService;
import preferences.AppPreferences;

import com.squareup.picasso.Picasso;

public abstract class PaginatedListFragmentInjector {
    public static void injectApiService(PaginatedListFragment paginatedListFragment, ApiService apiService) {
        paginatedListFragment.apiService = apiService;
    }

    public static void injectPicasso(PaginatedListFragment paginatedListFragment, Picasso picasso) {
        paginatedListFragment.picasso = picasso;
    }

    public static void injectPreferences(PaginatedListFragment paginatedListFragment, AppPreferences appPreferences) {
        paginatedListFragment.preferences = appPreferences;
    }
}
