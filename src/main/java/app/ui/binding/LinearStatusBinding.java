package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;

/**
 * Binding for a status row whose root view is also exposed as panel. Only the icon, statusRow and
 * label are looked up as children.
 */
public final class LinearStatusBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView icon;
    public final LinearLayout statusRow;
    public final LinearLayout panel;
    public final BoldTextView label;
    /**
     * The panel itself, under the names the screens use for its retry tap.
     */
    public final LinearLayout retryLayout;
    public final LinearLayout retryView;

    private LinearStatusBinding(LinearLayout root,
            AppCompatImageView icon,
            LinearLayout statusRow,
            LinearLayout panel,
            BoldTextView label) {
        this.rootView = root;
        this.icon = icon;
        this.statusRow = statusRow;
        this.panel = panel;
        this.label = label;
        this.retryLayout = root;
        this.retryView = root;
    }

    /**
     * Binds an already inflated view.
     */
    public static LinearStatusBinding bind(View content) {
        AppCompatImageView icon = ViewBindings.findChildViewById(content, ViewIds.linearStatusIcon);
        if (icon == null)
            throw noView(content, ViewIds.linearStatusIcon);

        // statusRow is a child found by ID and is a different view from the root.
        LinearLayout statusRow = ViewBindings.findChildViewById(content, ViewIds.linearStatusRow);
        if (statusRow == null)
            throw noView(content, ViewIds.linearStatusRow);

        // panel is the passed view itself. The cast runs after the icon and statusRow checks, so a
        // missing child is reported before a wrong root type causes ClassCastException.
        LinearLayout panel = (LinearLayout) content;
        BoldTextView label = ViewBindings.findChildViewById(content, ViewIds.linearStatusLabel);
        if (label == null)
            throw noView(content, ViewIds.linearStatusLabel);

        // The same LinearLayout is passed as both root and panel.
        return new LinearStatusBinding(panel, icon, statusRow, panel, label);
    }

    private static NullPointerException noView(View content, int id) {
        return new NullPointerException("Missing required view with ID: " + content.getResources().getResourceName(id));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
