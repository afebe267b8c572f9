/*
 * Binds the content panel layout to typed references for its thirteen required child views, with a
 * FrameLayout as the root. inflate builds the view tree from LayoutIds.content_panel, attaches it
 * only through an explicit addView, and passes it to bind. bind finds each child by id in a fixed
 * order and wraps the header view with PlaceholderBinding. It then returns a holder of final
 * fields, or throws a NullPointerException naming the first id that has no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;

public final class ContentPanelBinding implements ViewBinding {
	/**
	 * The layout's top view, handed out only through getRoot.
	 */
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final AppCompatImageView image;

	@NonNull
	public final BoldTextView title;

	@NonNull
	public final RecyclerView list;

	@NonNull
	public final BoldTextView caption;

	@NonNull
	public final BoldTextView amount;

	@NonNull
	public final BoldTextView status;

	@NonNull
	public final RelativeLayout actionBar;

	@NonNull
	public final AVLoadingIndicatorView progress;

	@NonNull
	public final BoldTextView footer;

	/**
	 * A PlaceholderBinding built over the view found under ViewIds.header, not the raw view
	 * itself.
	 */
	@NonNull
	public final PlaceholderBinding header;

	@NonNull
	public final FrameLayout overlay;

	@NonNull
	public final View separatorTop;

	@NonNull
	public final View separatorBottom;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for
	 * null.
	 */
	private ContentPanelBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView image,
			@NonNull BoldTextView title, @NonNull RecyclerView list, @NonNull BoldTextView caption,
			@NonNull BoldTextView amount, @NonNull BoldTextView status, @NonNull RelativeLayout actionBar,
			@NonNull AVLoadingIndicatorView progress, @NonNull BoldTextView footer,
			@NonNull PlaceholderBinding header, @NonNull FrameLayout overlay, @NonNull View separatorTop,
			@NonNull View separatorBottom) {
		this.rootView = rootView;
		this.image = image;
		this.title = title;
		this.list = list;
		this.caption = caption;
		this.amount = amount;
		this.status = status;
		this.actionBar = actionBar;
		this.progress = progress;
		this.footer = footer;
		this.header = header;
		this.overlay = overlay;
		this.separatorTop = separatorTop;
		this.separatorBottom = separatorBottom;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	/**
	 * parent still goes to the inflater so the root's layout params are generated from it, but the
	 * inflater's attach flag is always false; attaching happens only by the addView below.
	 * attachToParent set to true with a null parent throws a NullPointerException at addView.
	 */
	@NonNull
	public static ContentPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
											  boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.content_panel, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ContentPanelBinding bind(@NonNull View rootView) {
		// Reassigned before each lookup so that after a break it still holds the id that failed,
		// which the throw below reads.
		int id;
		// A null lookup breaks out of this labeled block, skipping the remaining lookups and the
		// return, so the throw is reached only when a view is missing.
		missingId: {
			id = ViewIds.content_panel_image;
			// findChildViewById is generic, so the result is cast to the declared type here; a
			// view of another class under this id throws ClassCastException instead of reaching
			// the null check.
			AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) break missingId;

			id = ViewIds.content_panel_title;
			BoldTextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) break missingId;

			id = ViewIds.content_panel_list;
			RecyclerView list = ViewBindings.findChildViewById(rootView, id);
			if (list == null) break missingId;

			id = ViewIds.content_panel_caption;
			BoldTextView caption = ViewBindings.findChildViewById(rootView, id);
			if (caption == null) break missingId;

			id = ViewIds.content_panel_amount;
			BoldTextView amount = ViewBindings.findChildViewById(rootView, id);
			if (amount == null) break missingId;

			id = ViewIds.content_panel_status;
			BoldTextView status = ViewBindings.findChildViewById(rootView, id);
			if (status == null) break missingId;

			id = ViewIds.content_panel_action_bar;
			RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
			if (actionBar == null) break missingId;

			id = ViewIds.content_panel_progress;
			AVLoadingIndicatorView progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) break missingId;

			id = ViewIds.content_panel_footer;
			BoldTextView footer = ViewBindings.findChildViewById(rootView, id);
			if (footer == null) break missingId;

			// The header uses the shared ViewIds.header id rather than a content_panel one, and
			// PlaceholderBinding.bind is called only after that view has been found.
			id = ViewIds.header;
			View headerView = ViewBindings.findChildViewById(rootView, id);
			if (headerView == null) break missingId;
			PlaceholderBinding header = PlaceholderBinding.bind(headerView);

			id = ViewIds.content_panel_overlay;
			FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
			if (overlay == null) break missingId;

			id = ViewIds.content_panel_separator_top;
			View separatorTop = ViewBindings.findChildViewById(rootView, id);
			if (separatorTop == null) break missingId;

			id = ViewIds.content_panel_separator_bottom;
			View separatorBottom = ViewBindings.findChildViewById(rootView, id);
			if (separatorBottom == null) break missingId;

			// The cast assumes the layout's top view is a FrameLayout; any other type fails here
			// with a ClassCastException, after all lookups have succeeded.
			return new ContentPanelBinding((FrameLayout) rootView, image, title, list, caption, amount, status,
					actionBar, progress, footer, header, overlay, separatorTop, separatorBottom);
		}
		// getResourceName turns the numeric id into its resource name; for example, if only the
		// overlay is missing, the message ends with the name of ViewIds.content_panel_overlay.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
