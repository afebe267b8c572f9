/*
 * Wraps an inflated LinearLayout and holds typed references to its retry button and title text,
 * both found by ID under that root. Instances are built only through bind, which fails with a
 * NullPointerException naming the first missing child, and the root also serves as the container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomButton;

public final class ButtonPanelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CustomButton retryButton;
    public final LinearLayout container;
    public final BoldTextView messageText;

    private ButtonPanelBinding(LinearLayout root,
            CustomButton button,
            LinearLayout container,
            BoldTextView title) {
        this.rootView = root;
        this.retryButton = button;
        this.container = container;
        this.messageText = title;
    }

    public static ButtonPanelBinding bind(View content) {
        CustomButton button = ViewBindings.findChildViewById(content, ViewIds.buttonPanelButton);
        if (button == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + content.getResources().getResourceName(ViewIds.buttonPanelButton));
        }

        // The cast runs only after the button check, so a missing button is reported before a root
        // that is not a LinearLayout could throw ClassCastException.
        LinearLayout container = (LinearLayout) content;
        BoldTextView title = ViewBindings.findChildViewById(content, ViewIds.buttonPanelTitle);
        if (title == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + content.getResources().getResourceName(ViewIds.buttonPanelTitle));
        }

        // The same LinearLayout is passed as both root and container, so getRoot() and container
        // return one view.
        return new ButtonPanelBinding(container, button, container, title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
