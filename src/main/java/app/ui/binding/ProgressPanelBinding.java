/*
 * Gives typed access to the child views of the progress panel layout: an icon, a title, header and
 * footer frames, a radial progress view, six text labels and a footer LinearLayout. Callers either
 * inflate the layout through one of the two inflate overloads or hand an already inflated view to
 * bind. Both paths end in bind, which looks up every child under the root and stops at the first
 * missing one. Only after that does it build the immutable binding, whose getRoot() returns the
 * root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import ir.lorrilix.driver.utils.Components.RadialProgressView;

/**
 * Every field is final and set once in the private constructor, so a binding never points at
 * different views after bind returns; rebinding means creating a new instance.
 */
public final class ProgressPanelBinding implements ViewBinding {

    /** The root view of this binding. */
    @NonNull private final ConstraintLayout rootView;

    // region Public references to child views
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final BoldTextView titleView;
    @NonNull
    public final FrameLayout headerFrame;
    @NonNull
    public final RadialProgressView progress;
    @NonNull
    public final BoldTextView label1;
    @NonNull
    public final BoldTextView label2;
    @NonNull
    public final BoldTextView label3;
    @NonNull
    public final BoldTextView label4;
    @NonNull
    public final BoldTextView label5;
    @NonNull
    public final BoldTextView label6;
    @NonNull
    public final FrameLayout footerFrame;
    @NonNull
    public final LinearLayout footerLayout;
    // endregion

    private ProgressPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull BoldTextView titleView, @NonNull FrameLayout headerFrame,
            @NonNull RadialProgressView progress, @NonNull BoldTextView label1,
            @NonNull BoldTextView label2, @NonNull BoldTextView label3,
            @NonNull BoldTextView label4, @NonNull BoldTextView label5,
            @NonNull BoldTextView label6, @NonNull FrameLayout footerFrame,
            @NonNull LinearLayout footerLayout) {

        this.rootView = rootView;
        this.icon = icon;
        this.titleView = titleView;
        this.headerFrame = headerFrame;
        this.progress = progress;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.footerFrame = footerFrame;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate this view's layout resource ({@link LayoutIds#progressPanel}) and bind it.
     *
     * @param inflater used to inflate the layout
     * @return Bound instance of this panel
     */
    @NonNull public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate this view's layout resource ({@link LayoutIds#progressPanel}) and bind it.
     *
     * @param inflater     used to inflate the layout
     * @param parent       which to attach the inflated view to (optional)
     * @param attachToParent whether to attach to the parent view
     * @return Bound instance of this panel
     */
    @NonNull public static ProgressPanelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

        // The layout is always inflated with attachToRoot false, so the returned view is the panel
        // root itself rather than the parent; the parent, when given, only supplies layout params
        // for that root.
        View root = inflater.inflate(LayoutIds.progressPanel, parent, false);
        // Attaching by hand after inflation keeps root pointing at the panel's own root view,
        // which bind needs, while still adding it to the parent.
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    /**
     * Bind this data to a fully inflated and ready view state (i.e. already inflated).
     *
     * @param view of the fully inflated layout and ready for binding
     * @return Bound instance of this panel
     */
    @NonNull public static ProgressPanelBinding bind(@NonNull View view) {
        // Each child is looked up in declaration order and checked right away, so the exception
        // names the first missing ID and the later lookups are skipped.
        @IdRes int iconId = ViewIds.progressPanelIcon;
        AppCompatImageView icon;
        // The assignment inside the condition stores the found view and tests it in one step. The
        // result type is inferred from the variable, so a child of another class fails with
        // ClassCastException rather than returning null.
        if ((icon = ViewBindings.findChildViewById(view, iconId)) == null) throw noView(view, iconId);

        @IdRes int titleId = ViewIds.progressPanelTitle;
        BoldTextView titleView;
        if ((titleView = ViewBindings.findChildViewById(view, titleId)) == null) throw noView(view, titleId);

        @IdRes int headerFrameId = ViewIds.progressPanelHeaderFrame;
        FrameLayout headerFrame;
        if ((headerFrame = ViewBindings.findChildViewById(view, headerFrameId)) == null)
            throw noView(view, headerFrameId);

        @IdRes int progressId = ViewIds.progressPanelProgress;
        RadialProgressView progress;
        if ((progress = ViewBindings.findChildViewById(view, progressId)) == null) throw noView(view, progressId);

        @IdRes int label1Id = ViewIds.progressPanelLabel1;
        BoldTextView label1;
        if ((label1 = ViewBindings.findChildViewById(view, label1Id)) == null) throw noView(view, label1Id);

        @IdRes int label2Id = ViewIds.progressPanelLabel2;
        BoldTextView label2;
        if ((label2 = ViewBindings.findChildViewById(view, label2Id)) == null) throw noView(view, label2Id);

        @IdRes int label3Id = ViewIds.progressPanelLabel3;
        BoldTextView label3;
        if ((label3 = ViewBindings.findChildViewById(view, label3Id)) == null) throw noView(view, label3Id);

        @IdRes int label4Id = ViewIds.progressPanelLabel4;
        BoldTextView label4;
        if ((label4 = ViewBindings.findChildViewById(view, label4Id)) == null) throw noView(view, label4Id);

        @IdRes int label5Id = ViewIds.progressPanelLabel5;
        BoldTextView label5;
        if ((label5 = ViewBindings.findChildViewById(view, label5Id)) == null) throw noView(view, label5Id);

        @IdRes int label6Id = ViewIds.progressPanelLabel6;
        BoldTextView label6;
        if ((label6 = ViewBindings.findChildViewById(view, label6Id)) == null) throw noView(view, label6Id);

        @IdRes int footerFrameId = ViewIds.progressPanelFooterFrame;
        FrameLayout footerFrame;
        if ((footerFrame = ViewBindings.findChildViewById(view, footerFrameId)) == null)
            throw noView(view, footerFrameId);

        @IdRes int footerLayoutId = ViewIds.progressPanelFooterLayout;
        LinearLayout footerLayout;
        if ((footerLayout = ViewBindings.findChildViewById(view, footerLayoutId)) == null)
            throw noView(view, footerLayoutId);

        // The root cast comes last, after all child checks, so a missing child is reported before
        // a root that is not a ConstraintLayout throws ClassCastException.
        return new ProgressPanelBinding((ConstraintLayout) view, icon, titleView, headerFrame,
                progress, label1, label2, label3, label4, label5, label6, footerFrame, footerLayout);
    }

    /**
     * Builds the exception rather than throwing it, so call sites can write throw noView(...),
     * which the compiler treats as ending the branch. getResourceName turns the numeric ID into
     * its resource name for the message.
     */
    @NonNull private static NullPointerException noView(
            @NonNull View inlined, @IdRes int id) {
        return new NullPointerException(
                "Missing required view with ID: " + inlined.getResources().getResourceName(id));
    }
}
