/*
 * Binds the full screen layout, whose root is a RelativeLayout, to typed references for
 * thirty-three required child views. inflate builds the tree from LayoutIds.full_screen, attaches
 * it only through an explicit addView, and passes it to bind. bind resolves each child by id in
 * the same order the fields are declared and wraps the header view in PlaceholderBinding. It then
 * returns the filled holder, or throws a NullPointerException naming the first id not found. That
 * lookup order decides which id is reported when several are absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import ir.lorrilix.driver.utils.CustomDynamicButton;
import ir.lorrilix.driver.utils.RialTextView;

public final class FullScreenBinding implements ViewBinding {
	/**
	 * The layout's top view, handed out only through getRoot.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final BoldTextView titleText;

	@NonNull
	public final BoldTextView subtitle;

	@NonNull
	public final BoldTextView captionText;

	@NonNull
	public final RecyclerView list;

	@NonNull
	public final FrameLayout container;

	@NonNull
	public final LinearLayout tabs;

	@NonNull
	public final RelativeLayout toolbar;

	/**
	 * A plain text view under full_screen_header_text, separate from the header field, which wraps
	 * the view under ViewIds.header.
	 */
	@NonNull
	public final BoldTextView headerText;

	@NonNull
	public final BoldTextView bodyText;

	@NonNull
	public final ScrollView scrollView;

	@NonNull
	public final BoldTextView priceText;

	@NonNull
	public final BoldTextView dateText;

	/**
	 * The only RialTextView here; the other text fields are BoldTextView. The view under
	 * full_screen_amount must be of this class, or the typed lookup in bind fails with a
	 * ClassCastException.
	 */
	@NonNull
	public final RialTextView amountText;

	@NonNull
	public final BoldTextView priceLabel;

	/**
	 * One of two CustomDynamicButton fields. It is found under full_screen_action_button, while
	 * secondaryButton has its own id.
	 */
	@NonNull
	public final CustomDynamicButton actionButton;

	@NonNull
	public final LinearLayout actionRow;

	@NonNull
	public final AppCompatImageView icon;

	@NonNull
	public final BoldTextView hintText;

	@NonNull
	public final AVLoadingIndicatorView loadingIndicator;

	@NonNull
	public final CustomDynamicButton secondaryButton;

	@NonNull
	public final AppCompatImageView imageLeft;

	@NonNull
	public final AppCompatImageView imageCenter;

	@NonNull
	public final AppCompatImageView imageRight;

	@NonNull
	public final FrameLayout overlay;

	/**
	 * A PlaceholderBinding built over the view found under the shared ViewIds.header id, not the
	 * raw view itself.
	 */
	@NonNull
	public final PlaceholderBinding header;

	@NonNull
	public final BoldTextView footerText;

	@NonNull
	public final View dividerTop;

	@NonNull
	public final View dividerBottom;

	@NonNull
	public final BoldTextView leftLabel;

	@NonNull
	public final BoldTextView rightLabel;

	@NonNull
	public final LinearLayout leftPanel;

	@NonNull
	public final LinearLayout centerPanel;

	@NonNull
	public final LinearLayout rightPanel;

	/**
	 * Private, so instances come only from bind. The arguments are positional and many share a
	 * type, such as the BoldTextView ones. Swapping two of them at the call in bind still compiles
	 * but stores each view in the wrong field.
	 */
	private FullScreenBinding(@NonNull RelativeLayout rootView,
             @NonNull BoldTextView titleText,
             @NonNull BoldTextView subtitle,
             @NonNull BoldTextView captionText,
             @NonNull RecyclerView list,
             @NonNull FrameLayout container,
             @NonNull LinearLayout tabs,
             @NonNull RelativeLayout toolbar,
             @NonNull BoldTextView headerText,
             @NonNull BoldTextView bodyText,
             @NonNull ScrollView scrollView,
             @NonNull BoldTextView priceText,
             @NonNull BoldTextView dateText,
             @NonNull RialTextView amountText,
             @NonNull BoldTextView priceLabel,
             @NonNull CustomDynamicButton actionButton,
             @NonNull LinearLayout actionRow,
             @NonNull AppCompatImageView icon,
             @NonNull BoldTextView hintText,
             @NonNull AVLoadingIndicatorView loadingIndicator,
             @NonNull CustomDynamicButton secondaryButton,
             @NonNull AppCompatImageView imageLeft,
             @NonNull AppCompatImageView imageCenter,
             @NonNull AppCompatImageView imageRight,
             @NonNull FrameLayout overlay,
             @NonNull PlaceholderBinding header,
             @NonNull BoldTextView footerText,
             @NonNull View dividerTop,
             @NonNull View dividerBottom,
             @NonNull BoldTextView leftLabel,
             @NonNull BoldTextView rightLabel,
             @NonNull LinearLayout leftPanel,
             @NonNull LinearLayout centerPanel,
             @NonNull LinearLayout rightPanel) {

		this.rootView = rootView;
		this.titleText = titleText;
		this.subtitle = subtitle;
		this.captionText = captionText;
		this.list = list;
		this.container = container;
		this.tabs = tabs;
		this.toolbar = toolbar;
		this.headerText = headerText;
		this.bodyText = bodyText;
		this.scrollView = scrollView;
		this.priceText = priceText;
		this.dateText = dateText;
		this.amountText = amountText;
		this.priceLabel = priceLabel;
		this.actionButton = actionButton;
		this.actionRow = actionRow;
		this.icon = icon;
		this.hintText = hintText;
		this.loadingIndicator = loadingIndicator;
		this.secondaryButton = secondaryButton;
		this.imageLeft = imageLeft;
		this.imageCenter = imageCenter;
		this.imageRight = imageRight;
		this.overlay = overlay;
		this.header = header;
		this.footerText = footerText;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
		this.leftLabel = leftLabel;
		this.rightLabel = rightLabel;
		this.leftPanel = leftPanel;
		this.centerPanel = centerPanel;
		this.rightPanel = rightPanel;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * parent still goes to the inflater so the root's layout params are generated from it, but the
	 * inflater's attach flag is always false; attaching happens only by the addView below.
	 * attachToParent set to true with a null parent throws a NullPointerException at addView.
	 */
	@NonNull
	public static FullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
											boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.full_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FullScreenBinding bind(@NonNull View rootView) {
		// Reassigned before each lookup so that after a break it still holds the id that failed,
		// which the throw below reads.
		int id;
		// A null lookup breaks out of this labeled block and skips every later lookup and the
		// return, so only the first missing view is ever reported.
		missingId: {
			id = ViewIds.full_screen_title;
			// findChildViewById is generic, so the result is cast to the declared type at this
			// assignment. A view of another class under the id throws ClassCastException instead
			// of reaching the null check; this holds for every lookup below.
			BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) break missingId;

			id = ViewIds.full_screen_subtitle;
			BoldTextView subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) break missingId;

			id = ViewIds.full_screen_caption;
			BoldTextView captionText = ViewBindings.findChildViewById(rootView, id);
			if (captionText == null) break missingId;

			id = ViewIds.full_screen_list;
			RecyclerView list = ViewBindings.findChildViewById(rootView, id);
			if (list == null) break missingId;

			id = ViewIds.full_screen_container;
			FrameLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) break missingId;

			id = ViewIds.full_screen_tabs;
			LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
			if (tabs == null) break missingId;

			id = ViewIds.full_screen_toolbar;
			RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) break missingId;

			id = ViewIds.full_screen_header_text;
			BoldTextView headerText = ViewBindings.findChildViewById(rootView, id);
			if (headerText == null) break missingId;

			id = ViewIds.full_screen_body;
			BoldTextView bodyText = ViewBindings.findChildViewById(rootView, id);
			if (bodyText == null) break missingId;

			id = ViewIds.full_screen_scroll;
			ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) break missingId;

			id = ViewIds.full_screen_price;
			BoldTextView priceText = ViewBindings.findChildViewById(rootView, id);
			if (priceText == null) break missingId;

			id = ViewIds.full_screen_date;
			BoldTextView dateText = ViewBindings.findChildViewById(rootView, id);
			if (dateText == null) break missingId;

			id = ViewIds.full_screen_amount;
			// The declared type here is RialTextView, so a BoldTextView placed under this id fails
			// at this assignment rather than at the null check.
			RialTextView amountText = ViewBindings.findChildViewById(rootView, id);
			if (amountText == null) break missingId;

			id = ViewIds.full_screen_price_label;
			BoldTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
			if (priceLabel == null) break missingId;

			id = ViewIds.full_screen_action_button;
			CustomDynamicButton actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) break missingId;

			id = ViewIds.full_screen_action_row;
			LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
			if (actionRow == null) break missingId;

			id = ViewIds.full_screen_icon;
			AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) break missingId;

			id = ViewIds.full_screen_hint;
			BoldTextView hintText = ViewBindings.findChildViewById(rootView, id);
			if (hintText == null) break missingId;

			id = ViewIds.full_screen_loading;
			AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
			if (loadingIndicator == null) break missingId;

			id = ViewIds.full_screen_secondary_button;
			CustomDynamicButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) break missingId;

			id = ViewIds.full_screen_image_left;
			AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
			if (imageLeft == null) break missingId;

			id = ViewIds.full_screen_image_center;
			AppCompatImageView imageCenter = ViewBindings.findChildViewById(rootView, id);
			if (imageCenter == null) break missingId;

			id = ViewIds.full_screen_image_right;
			AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
			if (imageRight == null) break missingId;

			id = ViewIds.full_screen_overlay;
			FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
			if (overlay == null) break missingId;

			// The header is the one child found by the shared ViewIds.header id instead of a
			// full_screen one.
			id = ViewIds.header;
			View headerView = ViewBindings.findChildViewById(rootView, id);
			if (headerView == null) break missingId;
			// Runs only once headerView has been found, and before the footer and every later
			// lookup.
			PlaceholderBinding header = PlaceholderBinding.bind(headerView);

			id = ViewIds.full_screen_footer;
			BoldTextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) break missingId;

			id = ViewIds.full_screen_divider_top;
			View dividerTop = ViewBindings.findChildViewById(rootView, id);
			if (dividerTop == null) break missingId;

			id = ViewIds.full_screen_divider_bottom;
			View dividerBottom = ViewBindings.findChildViewById(rootView, id);
			if (dividerBottom == null) break missingId;

			// The last five lookups cover the left and right labels and the three panels; a
			// missing one is reported only if all earlier views were found.
			id = ViewIds.full_screen_left_label;
			BoldTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
			if (leftLabel == null) break missingId;

			id = ViewIds.full_screen_right_label;
			BoldTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
			if (rightLabel == null) break missingId;

			id = ViewIds.full_screen_left_panel;
			LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
			if (leftPanel == null) break missingId;

			id = ViewIds.full_screen_center_panel;
			LinearLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
			if (centerPanel == null) break missingId;

			id = ViewIds.full_screen_right_panel;
			LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
			if (rightPanel == null) break missingId;

			// The cast assumes the layout's top view is a RelativeLayout; any other type fails
			// here with a ClassCastException after all thirty-three lookups have succeeded. The
			// argument order must match the constructor's parameter order.
			return new FullScreenBinding((RelativeLayout) rootView, titleText, subtitle, captionText, list, container,
					tabs, toolbar, headerText, bodyText, scrollView, priceText, dateText, amountText, priceLabel,
					actionButton, actionRow, icon, hintText, loadingIndicator, secondaryButton, imageLeft, imageCenter,
					imageRight, overlay, header, footerText, dividerTop, dividerBottom, leftLabel, rightLabel,
					leftPanel, centerPanel, rightPanel);
		}
		// getResourceName turns the numeric id into its resource name; for example, if the
		// dividers and the footer are all missing, only the footer's id is named, because it is
		// looked up first.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
