/*
 * Binds the activity_main layout, whose root is a CoordinatorLayout holding one required
 * FrameLayout with ID main_container. inflate builds the tree, optionally attaches it, and calls
 * bind. bind checks that single child and wraps it together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import app.resources.LayoutIds;

public final class CoordinatorBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final FrameLayout contentFrame;

    /**
     * Same object that getRoot returns, because bind passes the root for both.
     */
    public final CoordinatorLayout coordinatorView;

    private CoordinatorBinding(CoordinatorLayout root, FrameLayout contentFrame,
            CoordinatorLayout coordinatorView) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.coordinatorView = coordinatorView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static CoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than parent.
        View root = inflater.inflate(LayoutIds.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoordinatorBinding bind(View rootView) {
        // With only one required view there is no labelled block; a missing main_container throws
        // at once with its resource name.
        int id = ViewIds.main_container;
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Cast after the lookup, so a root of another class fails with ClassCastException only
        // once main_container has been found.
        CoordinatorLayout coordinatorView = (CoordinatorLayout) rootView;

        return new CoordinatorBinding(coordinatorView, contentFrame, coordinatorView);
    }
}
