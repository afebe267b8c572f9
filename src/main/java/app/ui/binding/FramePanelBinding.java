package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;

/**
 * Binding for the framePanel layout. The frame, icon and three text views are all required, and
 * bind fails on the first one that is missing.
 */
public final class FramePanelBinding implements ViewBinding {

    /** The root view of this binding. */
    @NonNull
    private final ConstraintLayout rootView;

    // region Public references to child views
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final BoldTextView primary;
    @NonNull
    public final BoldTextView secondary;
    @NonNull
    public final BoldTextView tertiary;
    // endregion

    private FramePanelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
            @NonNull AppCompatImageView icon, @NonNull BoldTextView primary,
            @NonNull BoldTextView secondary, @NonNull BoldTextView tertiary) {
        this.rootView = rootView;
        this.frame = frame;
        this.icon = icon;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate this view's layout resource ({@link LayoutIds#framePanel}) and bind it.
     * 
     * @param inflater used to inflate the layout
     * @return Bound instance of this panel
     */
    @NonNull
    public static FramePanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the layout's root element are not
        // applied when inflating.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate this view's layout resource ({@link LayoutIds#framePanel}) and bind it.
     * 
     * @param inflater used to inflate the layout
     * @param parent which to attach the inflated view to (optional)
     * @param attachToParent whether to attach to the parent view
     * @return Bound instance of this panel
     */
    @NonNull
    public static FramePanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added manually, so the inflated root, not
        // parent, is passed to bind. When attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(LayoutIds.framePanel, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    /**
     * Bind this data to a fully inflated and ready view state (i.e. already inflated).
     * 
     * @param view of the fully inflated layout and ready for binding
     * @return Bound instance of this panel
     */
    @NonNull
    public static FramePanelBinding bind(@NonNull View view) {
        // Each lookup assigns inside the condition. The order of these blocks decides which
        // missing view is named in the exception.
        @IdRes int frameId = ViewIds.framePanelFrame;
        FrameLayout frame;
        if ((frame = ViewBindings.findChildViewById(view, frameId)) == null)
            throw noView(view, frameId);

        @IdRes int iconId = ViewIds.framePanelIcon;
        AppCompatImageView icon;
        if ((icon = ViewBindings.findChildViewById(view, iconId)) == null)
            throw noView(view, iconId);

        @IdRes int primaryId = ViewIds.framePanelPrimary;
        BoldTextView primary;
        if ((primary = ViewBindings.findChildViewById(view, primaryId)) == null)
            throw noView(view, primaryId);

        @IdRes int secondaryId = ViewIds.framePanelSecondary;
        BoldTextView secondary;
        if ((secondary = ViewBindings.findChildViewById(view, secondaryId)) == null)
            throw noView(view, secondaryId);

        @IdRes int tertiaryId = ViewIds.framePanelTertiary;
        BoldTextView tertiary;
        if ((tertiary = ViewBindings.findChildViewById(view, tertiaryId)) == null)
            throw noView(view, tertiaryId);

        // This cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        return new FramePanelBinding((ConstraintLayout) view, frame, icon, primary, secondary,
                tertiary);
    }

    @NonNull
    private static NullPointerException noView(@NonNull View inlined, @IdRes int id) {
        // The exception is returned rather than thrown so callers can write "throw noView(...)",
        // which lets the compiler see that the branch ends there.
        return new NullPointerException(
                "Missing required view with ID: " + inlined.getResources().getResourceName(id));
    }
}
