package app.travel.detail;

import api.ApiService;
import preferences.AppPreferences;

import com.squareup.picasso.Picasso;

/**
 * Static setters the injection component calls to fill PaginatedListFragment's fields. Each call
 * overwrites the field. picasso is package-private, so this must stay in the same package.
 */
public abstract class PaginatedListFragmentInjector {
    public static void injectListPresenter(PaginatedListFragment paginatedListFragment, ApiService apiService) {
        paginatedListFragment.listPresenter = apiService;
    }

    public static void injectPicasso(PaginatedListFragment paginatedListFragment, Picasso picasso) {
        paginatedListFragment.picasso = picasso;
    }

    public static void injectDetailPresenter(PaginatedListFragment paginatedListFragment, AppPreferences appPreferences) {
        paginatedListFragment.detailPresenter = appPreferences;
    }
}
