/*
 * Wraps an inflated button_list layout in typed references to its required child views. inflate
 * builds the view tree and hands its root to bind. bind looks up seven IDs in a fixed order, binds
 * the view with ID include through LinearStatusBinding, and only then builds the holder. Callers
 * reach the views through the public final fields and the RelativeLayout returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomeEditText;
import ir.lorrilix.driver.utils.Components.RadialProgressView;
import ir.lorrilix.driver.utils.CustomDynamicButton;

public final class ButtonListBinding implements ViewBinding {
    private final RelativeLayout root;

    /**
     * Nested binding made from the view with ID include, so that view's own children are reached
     * through this object.
     */
    public final LinearStatusBinding includedPanel;

    public final CustomDynamicButton actionButton;

    public final RecyclerView listView;

    public final RadialProgressView progressView;

    public final BoldTextView titleView;

    public final BoldTextView subtitleView;

    public final CustomeEditText inputField;

    /**
     * Private, so instances come only from bind, which has already tested each looked-up view for
     * null.
     */
    private ButtonListBinding(RelativeLayout root, CustomDynamicButton actionButton,
            BoldTextView titleView, BoldTextView subtitleView, CustomeEditText inputField,
            RecyclerView listView, RadialProgressView progressView,
            LinearStatusBinding includedPanel) {
        this.root = root;
        this.includedPanel = includedPanel;
        this.actionButton = actionButton;
        this.listView = listView;
        this.progressView = progressView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.inputField = inputField;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ButtonListBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the layout root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static ButtonListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // parent; attaching is done by hand below, so bind still receives the layout root.
        View root = inflater.inflate(LayoutIds.button_list, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonListBinding bind(View rootView) {
        int id;
        // Labelled block: each failed lookup breaks out with id still holding the ID it just
        // tried, so the code after the block can name exactly that view.
        missingId: {
            id = ViewIds.action_button;
            // The generic result is cast to the declared type at assignment, so a view with this
            // ID but another class fails with ClassCastException instead of reaching the null
            // check.
            CustomDynamicButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.header_title;
            BoldTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = ViewIds.header_subtitle;
            BoldTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = ViewIds.input_field;
            CustomeEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ViewIds.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.t_loading;
            RadialProgressView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = ViewIds.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Runs only after include is known to be non-null, and before the root is cast.
            LinearStatusBinding includePanel = LinearStatusBinding.bind(include);

            // The root cast comes after every lookup has succeeded, so a root that is not a
            // RelativeLayout fails here with ClassCastException.
            return new ButtonListBinding((RelativeLayout) rootView, actionButton, headerTitle, headerSubtitle, inputField, itemList, loading, includePanel);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/name form, so a missing input_field is reported by name rather than by
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
