/*
 * Wraps an inflated constraint_form layout, whose root is a ConstraintLayout, in typed references
 * to eleven required child views. inflate builds the tree without attaching it through the
 * inflater, optionally adds it to the parent, and passes the root to bind. bind looks up each ID
 * in a fixed order and stops at the first one that is absent, throwing with that ID's resource
 * name. Otherwise it hands all views to the private constructor, and several field names differ
 * from the layout IDs they come from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.CustomDynamicButton;

public final class ConstraintFormBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Filled from the view with ID back_button.
     */
    public final AppCompatImageView iconView;

    public final CustomDynamicButton actionButton;

    public final View dividerTop;

    public final BoldTextView titleView;

    public final BoldTextView subtitleView;

    /**
     * Filled from item_type.
     */
    public final BoldTextView headerView;

    /**
     * Filled from span, not from item_value.
     */
    public final BoldTextView valueView;

    /**
     * Filled from text2.
     */
    public final BoldTextView detailView;

    public final BoldTextView statusView;

    /**
     * Filled from divider2; dividerTop comes from divider.
     */
    public final View dividerBottom;

    /**
     * Filled from item_value.
     */
    public final BoldTextView bodyView;

    /**
     * Parameter order differs from field order. bind must pass its arguments in this parameter
     * order, and because eight parameters share the type BoldTextView, a swapped argument still
     * compiles and silently mixes up the fields.
     */
    private ConstraintFormBinding(ConstraintLayout root, AppCompatImageView iconView,
            CustomDynamicButton actionButton, BoldTextView titleView, BoldTextView subtitleView,
            View dividerTop, View dividerBottom, BoldTextView headerView, BoldTextView bodyView,
            BoldTextView valueView, BoldTextView detailView, BoldTextView statusView) {
        this.root = root;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.dividerTop = dividerTop;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.headerView = headerView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.statusView = statusView;
        this.dividerBottom = dividerBottom;
        this.bodyView = bodyView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ConstraintFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself, which bind
        // needs; the optional attach is done by hand below.
        View root = inflater.inflate(LayoutIds.constraint_form, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintFormBinding bind(View rootView) {
        int id;
        // Each null lookup breaks out of this block with id left at the ID that failed, for the
        // message after it.
        missingId: {
            id = ViewIds.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.btnAction;
            CustomDynamicButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitle_text;
            BoldTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.divider;
            // divider and divider2 only need to be Views, so any widget class carrying these IDs
            // is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = ViewIds.item_type;
            BoldTextView itemType = ViewBindings.findChildViewById(rootView, id);
            if (itemType == null) {
                break missingId;
            }

            id = ViewIds.item_value;
            BoldTextView itemValue = ViewBindings.findChildViewById(rootView, id);
            if (itemValue == null) {
                break missingId;
            }

            id = ViewIds.span;
            BoldTextView span = ViewBindings.findChildViewById(rootView, id);
            if (span == null) {
                break missingId;
            }

            id = ViewIds.text2;
            BoldTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = ViewIds.tv_status;
            BoldTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all eleven lookups succeed, so a root of
            // another class fails here with ClassCastException.
            return new ConstraintFormBinding((ConstraintLayout) rootView, backButton, btnAction, titleText, subtitleText, divider, divider2, itemType, itemValue, span, text2, tvStatus);
        }
        // Only a break reaches this point; the message carries the resource name of the ID held in
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
