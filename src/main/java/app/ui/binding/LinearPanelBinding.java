/*
 * Binds an inflated LinearLayout to typed references for its retry button and title, with the root
 * also exposed as retryLayout. bind casts the root first, looks up both children, and then builds
 * the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.CustomDynamicButton;

public final class LinearPanelBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final LinearLayout retryLayout;
    public final CustomDynamicButton retryButton;
    public final BoldTextView title;

    private LinearPanelBinding(LinearLayout rootView, LinearLayout layout,
            CustomDynamicButton button, BoldTextView title) {
        this.rootView = rootView;
        this.retryLayout = layout;
        this.retryButton = button;
        this.title = title;
    }

    public static LinearPanelBinding bind(View inlined) {
        LinearLayout layout = (LinearLayout) inlined;
        CustomDynamicButton button = ViewBindings.findChildViewById(inlined, ViewIds.linearPanelButton);
        BoldTextView title = ViewBindings.findChildViewById(inlined, ViewIds.linearPanelTitle);

        if (button == null || title == null) {
            // Both lookups run before this check, and when both children are missing the button ID
            // is the one named in the message, because it is tested first.
            int id = (button == null) ? ViewIds.linearPanelButton : ViewIds.linearPanelTitle;
            throw new NullPointerException("Missing required view with ID: " +
                    inlined.getResources().getResourceName(id));
        }
        // The root is passed twice, so rootView and retryLayout are the same view.
        return new LinearPanelBinding(layout, layout, button, title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
