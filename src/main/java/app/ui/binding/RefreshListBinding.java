/*
 * Wraps the base_recycler layout, a RelativeLayout root, in typed fields for a RecyclerView, a
 * SwipeRefreshLayout, a loading indicator, an empty-state text and an empty-state panel. inflate
 * builds the tree, optionally attaches it, and calls bind. bind checks five IDs in order, binds
 * panel_empty through ButtonPanelBinding, and throws naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;

public final class RefreshListBinding implements ViewBinding {
    private final RelativeLayout root;

    public final BoldTextView emptyTextView;

    public final RecyclerView listView;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Nested binding made from the view with ID panel_empty.
     */
    public final ButtonPanelBinding emptyStatePanel;

    /**
     * Filled from the view with ID progressbar.
     */
    public final AVLoadingIndicatorView loadingView;

    /**
     * Parameter order differs from field order; bind passes the arguments in this order.
     */
    private RefreshListBinding(RelativeLayout root, RecyclerView listView,
            SwipeRefreshLayout refreshLayout, ButtonPanelBinding emptyStatePanel,
            AVLoadingIndicatorView loadingView, BoldTextView emptyTextView) {
        this.root = root;
        this.emptyTextView = emptyTextView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyStatePanel = emptyStatePanel;
        this.loadingView = loadingView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects.
        View root = inflater.inflate(LayoutIds.base_recycler, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding bind(View rootView) {
        int id;
        // Each null lookup breaks out with id still set to that lookup's ID.
        missingId: {
            id = ViewIds.recycler_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.layout_swipe_refresh;
            SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutSwipeRefresh == null) {
                break missingId;
            }

            id = ViewIds.panel_empty;
            View panelEmpty = ViewBindings.findChildViewById(rootView, id);
            if (panelEmpty == null) {
                break missingId;
            }
            // Built midway through the lookups, so ButtonPanelBinding.bind runs before progressbar
            // and empty_text_view are checked.
            ButtonPanelBinding emptyStatePanel = ButtonPanelBinding.bind(panelEmpty);

            id = ViewIds.progressbar;
            AVLoadingIndicatorView progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = ViewIds.empty_text_view;
            BoldTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyTextView == null) {
                break missingId;
            }

            // The RelativeLayout cast comes after all lookups, so a root of another class fails
            // here with ClassCastException.
            return new RefreshListBinding((RelativeLayout) rootView, list, layoutSwipeRefresh, emptyStatePanel, progressbar, emptyTextView);
        }
        // Reached only through a break; the message names the resource in id, for example
        // recycler_list if the first lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
