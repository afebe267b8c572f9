/*
 * Binds the image list layout, rooted at a RelativeLayout, to four typed children: an image, a
 * button, a RecyclerView and a title. inflate builds the tree from LayoutIds.image_list and passes
 * it to bind. bind looks each child up by id and throws a NullPointerException naming the first
 * one missing. A one-argument inflate covers use with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.CustomDynamicButton;

public final class ImageListBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final AppCompatImageView image;

	@NonNull
	public final CustomDynamicButton button;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final BoldTextView title;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for
	 * null.
	 */
	private ImageListBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView image,
			@NonNull CustomDynamicButton button, @NonNull RecyclerView recyclerView,
			@NonNull BoldTextView title) {
		this.rootView = rootView;
		this.image = image;
		this.button = button;
		this.recyclerView = recyclerView;
		this.title = title;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ImageListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater's attach flag is always false; attaching happens only by the addView below.
		// attachToParent set to true with a null parent throws a NullPointerException there.
		View root = inflater.inflate(LayoutIds.image_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ImageListBinding bind(@NonNull View rootView) {
		// Reassigned before each lookup so that after a break it still names the view that failed.
		int id;
		missingId: {
			id = ViewIds.image_list_image;
			AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = ViewIds.image_list_button;
			CustomDynamicButton button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = ViewIds.image_list_recycler;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = ViewIds.image_list_title;
			BoldTextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The cast assumes the layout's top view is a RelativeLayout; any other type fails
			// here with a ClassCastException after all four lookups have succeeded.
			return new ImageListBinding((RelativeLayout) rootView, image, button, recyclerView, title);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
