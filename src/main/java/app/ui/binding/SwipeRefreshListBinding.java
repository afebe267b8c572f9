/*
 * Binds the swipe refresh list layout, rooted at a FrameLayout, to a header wrapper, a
 * RecyclerView, a loading indicator, two refresh layouts and a title text. bind resolves the
 * header first and then the rest by id. It throws a NullPointerException naming the first id that
 * has no view. inflate builds the tree from LayoutIds.swipe_refresh_list and attaches it only by
 * an explicit addView before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.SwipeRefreshLayoutBottom;

public final class SwipeRefreshListBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final PlaceholderBinding header;

	@NonNull
	public final RecyclerView list;

	@NonNull
	public final AVLoadingIndicatorView loadingIndicator;

	/**
	 * A SwipeRefreshLayoutBottom found under swipe_refresh_list_bottom_refresh. It is a separate
	 * lookup from refreshLayout, which uses swipe_refresh_list_refresh and the androidx
	 * SwipeRefreshLayout type.
	 */
	@NonNull
	public final SwipeRefreshLayoutBottom swipeRefresh;

	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	@NonNull
	public final BoldTextView titleText;

	/**
	 * Private, so instances come only from bind. The parameter order matches the lookup order in
	 * bind, and the call there must keep it.
	 */
	private SwipeRefreshListBinding(@NonNull FrameLayout rootView, @NonNull PlaceholderBinding header,
			@NonNull RecyclerView list, @NonNull AVLoadingIndicatorView loadingIndicator,
			@NonNull SwipeRefreshLayoutBottom swipeRefresh, @NonNull SwipeRefreshLayout refreshLayout,
			@NonNull BoldTextView titleText) {
		this.rootView = rootView;
		this.header = header;
		this.list = list;
		this.loadingIndicator = loadingIndicator;
		this.swipeRefresh = swipeRefresh;
		this.refreshLayout = refreshLayout;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SwipeRefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater's attach flag is always false; attaching happens only by the addView below.
		// attachToParent set to true with a null parent throws a NullPointerException there.
		View root = inflater.inflate(LayoutIds.swipe_refresh_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SwipeRefreshListBinding bind(@NonNull View rootView) {
		// Reassigned before each lookup so that after a break it still names the view that failed.
		int id;
		missingId: {
			// Unlike the other lookups, the header comes first, so a layout missing both the
			// header and the list reports ViewIds.header.
			id = ViewIds.header;
			View headerView = ViewBindings.findChildViewById(rootView, id);
			if (headerView == null) {
				break missingId;
			}
			PlaceholderBinding header = PlaceholderBinding.bind(headerView);

			id = ViewIds.swipe_refresh_list_recycler;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = ViewIds.swipe_refresh_list_loading;
			AVLoadingIndicatorView progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			id = ViewIds.swipe_refresh_list_bottom_refresh;
			SwipeRefreshLayoutBottom swipe = ViewBindings.findChildViewById(rootView, id);
			if (swipe == null) {
				break missingId;
			}

			id = ViewIds.swipe_refresh_list_refresh;
			// A view of another class under this id throws ClassCastException at this assignment
			// rather than reaching the null check.
			SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
			if (refresh == null) {
				break missingId;
			}

			id = ViewIds.swipe_refresh_list_title;
			BoldTextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The cast assumes the layout's top view is a FrameLayout; any other type fails here
			// with a ClassCastException after all six lookups have succeeded.
			return new SwipeRefreshListBinding((FrameLayout) rootView, header, recyclerView, progress, swipe,
					refresh, title);
		}
		// getResourceName turns the stored id into its resource name for the message; for example,
		// a missing title reports the name of ViewIds.swipe_refresh_list_title.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
