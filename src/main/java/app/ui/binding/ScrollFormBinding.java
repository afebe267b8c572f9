/*
 * Holds typed references to the children of the scroll form layout, whose root is a ScrollView: an
 * icon, the inner ConstraintLayout, three divider views and twelve text labels. inflate builds the
 * layout and hands its root to bind. bind resolves every child through the shared find helper,
 * which throws on the first missing ID, then casts the root and passes everything to the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;

public final class ScrollFormBinding implements ViewBinding {

    private final ScrollView rootView;

    public final AppCompatImageView icon;
    public final ConstraintLayout contentLayout;
    public final View divider1;
    public final View divider2;
    public final View divider3;

    public final BoldTextView label1;
    public final BoldTextView label2;
    public final BoldTextView label3;
    public final BoldTextView label4;
    public final BoldTextView label5;
    public final BoldTextView label6;
    public final BoldTextView label7;
    public final BoldTextView label8;
    public final BoldTextView label9;
    public final BoldTextView label10;
    public final BoldTextView label11;
    public final BoldTextView label12;

    private ScrollFormBinding(ScrollView root,
                              AppCompatImageView icon,
                              ConstraintLayout contentLayout,
                              View divider1,
                              View divider2,
                              View divider3,
                              BoldTextView label1,
                              BoldTextView label2,
                              BoldTextView label3,
                              BoldTextView label4,
                              BoldTextView label5,
                              BoldTextView label6,
                              BoldTextView label7,
                              BoldTextView label8,
                              BoldTextView label9,
                              BoldTextView label10,
                              BoldTextView label11,
                              BoldTextView label12) {
        this.rootView = root;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
    }

    /**
     * Inflates the layout and binds it (root is a ScrollView).
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated with attachToRoot false so the returned view is the form's own ScrollView, not
        // the parent; the parent only contributes layout params here.
        View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
        // Adding the view by hand keeps root as the form root, which bind expects to cast to
        // ScrollView.
        if (attach) parent.addView(root);
        return bind(root);
    }

    /**
     * Binds an already inflated view.
     */
    public static ScrollFormBinding bind(View content) {

        // Lookups run top to bottom, so when several children are missing only the first one in
        // this order is named.
        AppCompatImageView icon      = find(content, ViewIds.scrollFormIcon);
        ConstraintLayout contentLay  = find(content, ViewIds.scrollFormContent);
        // The dividers are bound as plain View, so any view class with these IDs satisfies the
        // lookup.
        View divider1                = find(content, ViewIds.scrollFormDivider1);
        View divider2                = find(content, ViewIds.scrollFormDivider2);
        View divider3                = find(content, ViewIds.scrollFormDivider3);

        BoldTextView label1  = find(content, ViewIds.scrollFormLabel1);
        BoldTextView label2  = find(content, ViewIds.scrollFormLabel2);
        BoldTextView label3  = find(content, ViewIds.scrollFormLabel3);
        BoldTextView label4  = find(content, ViewIds.scrollFormLabel4);
        BoldTextView label5  = find(content, ViewIds.scrollFormLabel5);
        BoldTextView label6  = find(content, ViewIds.scrollFormLabel6);
        BoldTextView label7  = find(content, ViewIds.scrollFormLabel7);
        BoldTextView label8  = find(content, ViewIds.scrollFormLabel8);
        BoldTextView label9  = find(content, ViewIds.scrollFormLabel9);
        BoldTextView label10 = find(content, ViewIds.scrollFormLabel10);
        BoldTextView label11 = find(content, ViewIds.scrollFormLabel11);
        BoldTextView label12 = find(content, ViewIds.scrollFormLabel12);

        // The ScrollView cast runs only after every child lookup has passed, so missing children
        // are reported ahead of a wrong root type. The argument order must match the constructor's
        // parameter order exactly; because all twelve labels share one type, swapping two of them
        // would still compile but bind the wrong text views.
        return new ScrollFormBinding(
                (ScrollView) content,
                icon,
                contentLay,
                divider1,
                divider2,
                divider3,
                label1, label2, label3, label4, label5, label6,
                label7, label8, label9, label10, label11, label12
        );
    }

    /**
     * Looks up a required child view, throwing if it is missing.
     */
    private static <T extends View> T find(View content, int id) {
        // T is inferred from the caller's variable, so one helper serves every view type; a child
        // of the wrong class fails with ClassCastException at the caller's assignment rather than
        // here.
        T view = ViewBindings.findChildViewById(content, id);
        if (view == null) {
            // The numeric ID is turned into its resource name so the message says which layout
            // entry is missing.
            throw new NullPointerException("Missing required view with ID: " + content.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
