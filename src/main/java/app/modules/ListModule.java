package app.modules;

import app.travel.detail.PaginatedListFragment;

/**
 * Module of the travel history screen, which takes only app-wide objects.
 */
public class ListModule {
    private final PaginatedListFragment fragment;

    public ListModule(PaginatedListFragment fragment) {
        this.fragment = fragment;
    }
}
