/*
 * Binds the swipe list layout, rooted at a FrameLayout, to its bottom refresh layout, loading
 * indicator, header wrapper, empty-state text and RecyclerView. bind casts the root first, then
 * finds five children by id in order, wrapping the header view in PlaceholderBinding. It throws a
 * NullPointerException naming the first missing id. The root is passed to the constructor twice,
 * so container and getRoot return the same FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.SwipeRefreshLayoutBottom;

public final class SwipeListBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	/**
	 * Never looked up by id: bind passes the root view here, so this is the same object getRoot
	 * returns.
	 */
	@NonNull
	public final FrameLayout container;

	@NonNull
	public final SwipeRefreshLayoutBottom swipeRefresh;

	@NonNull
	public final AVLoadingIndicatorView loadingIndicator;

	@NonNull
	public final PlaceholderBinding header;

	@NonNull
	public final BoldTextView emptyText;

	@NonNull
	public final RecyclerView list;

	private SwipeListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
			@NonNull SwipeRefreshLayoutBottom swipeRefresh, @NonNull AVLoadingIndicatorView loadingIndicator,
			@NonNull PlaceholderBinding header, @NonNull BoldTextView emptyText, @NonNull RecyclerView list) {
		this.rootView = rootView;
		this.container = container;
		this.swipeRefresh = swipeRefresh;
		this.loadingIndicator = loadingIndicator;
		this.header = header;
		this.emptyText = emptyText;
		this.list = list;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SwipeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater's attach flag is always false; attaching happens only by the addView below.
		// attachToParent set to true with a null parent throws a NullPointerException there.
		View root = inflater.inflate(LayoutIds.swipe_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SwipeListBinding bind(@NonNull View rootView) {
		int id;
		// The cast runs before any lookup, so a root of another type fails with ClassCastException
		// even when every child exists.
		FrameLayout root = (FrameLayout) rootView;
		missingId: {
			id = ViewIds.swipe_list_refresh;
			SwipeRefreshLayoutBottom swipe = ViewBindings.findChildViewById(rootView, id);
			if (swipe == null) {
				break missingId;
			}

			id = ViewIds.swipe_list_loading;
			AVLoadingIndicatorView progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			// The header uses the shared ViewIds.header id, and PlaceholderBinding.bind is called
			// only after that view is found.
			id = ViewIds.header;
			View headerView = ViewBindings.findChildViewById(rootView, id);
			if (headerView == null) {
				break missingId;
			}
			PlaceholderBinding header = PlaceholderBinding.bind(headerView);

			id = ViewIds.swipe_list_empty;
			BoldTextView empty = ViewBindings.findChildViewById(rootView, id);
			if (empty == null) {
				break missingId;
			}

			id = ViewIds.swipe_list_recycler;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// root fills both the rootView and the container parameters.
			return new SwipeListBinding(root, root, swipe, progress, header, empty, recyclerView);
		}
		// For example, if only the RecyclerView is missing, the message ends with the resource
		// name of ViewIds.swipe_list_recycler.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
