/*
 * Wraps the loading_form layout, a FrameLayout root with twelve required child views, in typed
 * public fields. inflate builds the tree, optionally adds it to a parent, and calls bind. bind
 * checks the IDs one by one in a fixed order, binds the view with ID include through
 * LinearStatusBinding, and throws naming the first ID it cannot find. Several layout IDs land in
 * fields with different names, so the constructor's parameter order is what ties each view to its
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomButton;
import ir.lorrilix.driver.utils.Components.CustomeEditText;

public final class LoadingFormBinding implements ViewBinding {
    private final FrameLayout rootFrame;

    /**
     * Nested binding made from the view with ID include.
     */
    public final LinearStatusBinding includedPanel;

    /**
     * Filled from the view with ID pad.
     */
    public final CustomButton submitButton;

    /**
     * Filled from button2, which is looked up as a BoldTextView.
     */
    public final BoldTextView titleView;

    public final CustomeEditText nameField;

    /**
     * Filled from flashImage.
     */
    public final AppCompatImageView iconView;

    /**
     * Filled from button_tv.
     */
    public final BoldTextView subtitleView;

    /**
     * Filled from frame.
     */
    public final ConstraintLayout bodyLayout;

    public final CustomeEditText passwordField;

    public final AVLoadingIndicatorView loadingView;

    /**
     * Filled from imageView4.
     */
    public final AppCompatImageView badgeIcon;

    public final RelativeLayout headerLayout;

    public final CustomeEditText phoneField;

    /**
     * Parameters follow bind's lookup order, not field order. Three share CustomeEditText, two
     * share AppCompatImageView and two share BoldTextView, so a swapped argument compiles and
     * quietly mixes up fields.
     */
    private LoadingFormBinding(FrameLayout rootFrame, RelativeLayout headerLayout,
            BoldTextView titleView, BoldTextView subtitleView, AppCompatImageView iconView,
            ConstraintLayout bodyLayout, AppCompatImageView badgeIcon,
            AVLoadingIndicatorView loadingView, CustomeEditText nameField, CustomButton submitButton,
            CustomeEditText passwordField, CustomeEditText phoneField,
            LinearStatusBinding includedPanel) {
        this.rootFrame = rootFrame;
        this.includedPanel = includedPanel;
        this.submitButton = submitButton;
        this.titleView = titleView;
        this.nameField = nameField;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.bodyLayout = bodyLayout;
        this.passwordField = passwordField;
        this.loadingView = loadingView;
        this.badgeIcon = badgeIcon;
        this.headerLayout = headerLayout;
        this.phoneField = phoneField;
    }

    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }

    public static LoadingFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind gets the inflated FrameLayout, not parent.
        View root = inflater.inflate(LayoutIds.loading_form, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingFormBinding bind(View rootView) {
        int id;
        // A break leaves id at the ID whose lookup returned null, and the throw after the block
        // reports it.
        missingId: {
            id = ViewIds.header_layout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.button2;
            // Despite its ID, this view must be a BoldTextView; a view of another class with this
            // ID fails at the assignment cast.
            BoldTextView button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = ViewIds.button_tv;
            BoldTextView buttonTv = ViewBindings.findChildViewById(rootView, id);
            if (buttonTv == null) {
                break missingId;
            }

            id = ViewIds.flashImage;
            AppCompatImageView flashImage = ViewBindings.findChildViewById(rootView, id);
            if (flashImage == null) {
                break missingId;
            }

            id = ViewIds.frame;
            ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.imageView4;
            AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = ViewIds.loading_view;
            AVLoadingIndicatorView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ViewIds.name_field;
            CustomeEditText nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            id = ViewIds.pad;
            CustomButton pad = ViewBindings.findChildViewById(rootView, id);
            if (pad == null) {
                break missingId;
            }

            id = ViewIds.password_field;
            CustomeEditText passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = ViewIds.phone_field;
            CustomeEditText phoneField = ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }

            id = ViewIds.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Runs only once include is known to be non-null, and before the root cast below.
            LinearStatusBinding includePanel = LinearStatusBinding.bind(include);

            // The FrameLayout cast comes last, so a root of another class fails with
            // ClassCastException only after all twelve lookups succeed.
            return new LoadingFormBinding((FrameLayout) rootView, headerLayout, button2, buttonTv, flashImage, frame, imageView4, loadingView, nameField, pad, passwordField, phoneField, includePanel);
        }
        // Only a break reaches this point; getResourceName gives the package:type/name form of id
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
