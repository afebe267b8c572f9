/*
 * Wraps the ride_details layout, a RelativeLayout root with thirteen required child views, in
 * typed public fields. inflate builds the tree, optionally attaches it, and calls bind. Instead of
 * a labelled block, bind checks each ID inside a nested chain of null tests: each successful
 * lookup opens the next level, and any null falls through every level to a single throw. Because
 * id is reassigned just before each lookup, the throw names the ID that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomeEditText;
import ir.lorrilix.driver.utils.Components.RadialProgressView;
import ir.lorrilix.driver.utils.CustomDynamicButton;

public final class RideDetailsBinding implements ViewBinding {
    private final RelativeLayout root;

    /**
     * Nested binding made from the view with ID panel_include.
     */
    public final LinearStatusBinding includedPanel;

    /**
     * Filled from content_frame.
     */
    public final FrameLayout frameContainer;

    public final CustomDynamicButton actionButton;

    public final AppCompatImageView backButton;

    /**
     * For every instance built by bind, getRoot() == contentLayout holds.
     */
    public final RelativeLayout contentLayout;

    public final ScrollView scrollView;

    public final RecyclerView listView;

    public final RadialProgressView progressView;

    public final AppCompatRatingBar ratingBar;

    public final RelativeLayout headerLayout;

    public final BoldTextView priceView;

    public final BoldTextView dateView;

    /**
     * Filled from item_title_field.
     */
    public final CustomeEditText inputField;

    public final BoldTextView titleView;

    /**
     * Fifteen parameters, with three BoldTextView and three RelativeLayout among them, so bind
     * must keep this exact order or views compile into the wrong fields.
     */
    private RideDetailsBinding(RelativeLayout root, BoldTextView titleView, AppCompatImageView backButton,
            RelativeLayout contentLayout, FrameLayout frameContainer, BoldTextView dateView,
            LinearStatusBinding includedPanel, CustomeEditText inputField, RecyclerView listView,
            BoldTextView priceView, AppCompatRatingBar ratingBar, CustomDynamicButton actionButton,
            RadialProgressView progressView, ScrollView scrollView, RelativeLayout headerLayout) {
        this.root = root;
        this.includedPanel = includedPanel;
        this.frameContainer = frameContainer;
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.listView = listView;
        this.progressView = progressView;
        this.ratingBar = ratingBar;
        this.headerLayout = headerLayout;
        this.priceView = priceView;
        this.dateView = dateView;
        this.inputField = inputField;
        this.titleView = titleView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static RideDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root rather than parent.
        View root = inflater.inflate(LayoutIds.ride_details, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RideDetailsBinding bind(View rootView) {
        int id;
        // If app_title is absent, the outer if is skipped and id still equals app_title when the
        // throw runs.
        id = ViewIds.app_title;
        BoldTextView appTitle = ViewBindings.findChildViewById(rootView, id);
        if (appTitle != null) {
            id = ViewIds.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                // The root view doubles as the content layout
                RelativeLayout root = (RelativeLayout) rootView;
                // The root cast just above runs before this lookup, so a root that is not a
                // RelativeLayout throws ClassCastException before content_frame or any later view
                // is checked.
                id = ViewIds.content_frame;
                FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
                if (contentFrame != null) {
                    id = ViewIds.date;
                    BoldTextView date = ViewBindings.findChildViewById(rootView, id);
                    if (date != null) {
                        id = ViewIds.panel_include;
                        View include = ViewBindings.findChildViewById(rootView, id);
                        if (include != null) {
                            // Bound as soon as panel_include is found, before item_title_field and
                            // the remaining views are looked up.
                            LinearStatusBinding includePanel = LinearStatusBinding.bind(include);
                            id = ViewIds.item_title_field;
                            CustomeEditText itemTitleField = ViewBindings.findChildViewById(rootView, id);
                            if (itemTitleField != null) {
                                id = ViewIds.list;
                                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                                if (list != null) {
                                    id = ViewIds.price;
                                    BoldTextView price = ViewBindings.findChildViewById(rootView, id);
                                    if (price != null) {
                                        id = ViewIds.rating_bar;
                                        // Must be an AppCompatRatingBar; a view of another class
                                        // with this ID fails at the assignment cast rather than at
                                        // the null test.
                                        AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
                                        if (ratingBar != null) {
                                            id = ViewIds.submit_button;
                                            CustomDynamicButton submitButton = ViewBindings.findChildViewById(rootView, id);
                                            if (submitButton != null) {
                                                id = ViewIds.t_loading;
                                                RadialProgressView loading = ViewBindings.findChildViewById(rootView, id);
                                                if (loading != null) {
                                                    id = ViewIds.table;
                                                    ScrollView table = ViewBindings.findChildViewById(rootView, id);
                                                    if (table != null) {
                                                        id = ViewIds.text_header;
                                                        RelativeLayout textHeader = ViewBindings.findChildViewById(rootView, id);
                                                        if (textHeader != null) {
                                                            // The same root is passed as both the binding root
                                                            // and contentLayout. app_title becomes titleView,
                                                            // back_button becomes backButton, date becomes
                                                            // dateView, submit_button becomes actionButton,
                                                            // t_loading becomes progressView, table becomes
                                                            // scrollView, and text_header becomes headerLayout.
                                                            return new RideDetailsBinding(root, appTitle,
                                                                    backButton, root, contentFrame, date, includePanel, itemTitleField,
                                                                    list, price, ratingBar, submitButton, loading, table, textHeader);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some test fails; for example, if date is absent, id was last set to
        // ViewIds.date, so the message ends with that view's package:type/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
