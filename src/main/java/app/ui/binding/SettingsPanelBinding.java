/*
 * Binds the settings panel layout, rooted at a ConstraintLayout, to typed references for its
 * image, button, divider, title, subtitle, toggle switch, caption and seek bar. inflate builds the
 * layout and delegates to bind. bind looks up each child in turn and throws a NullPointerException
 * that names the first missing ID. Only then does it cast the root and construct the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.CustomDynamicButton;

public final class SettingsPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView image;
    public final CustomDynamicButton button;
    public final View divider;
    public final BoldTextView title;
    public final BoldTextView subtitle;
    public final SwitchCompat toggle;
    public final BoldTextView caption;
    public final AppCompatSeekBar seekBar;

    private SettingsPanelBinding(ConstraintLayout root,
            AppCompatImageView image,
            CustomDynamicButton button,
            View divider,
            BoldTextView title,
            BoldTextView subtitle,
            SwitchCompat toggle,
            BoldTextView caption,
            AppCompatSeekBar seekBar) {
        this.rootView = root;
        this.image = image;
        this.button = button;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.toggle = toggle;
        this.caption = caption;
        this.seekBar = seekBar;
    }

    /**
     * Inflates the layout and binds it (root is a ConstraintLayout).
     */
    public static SettingsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so inflate returns the panel root itself; the parent, when given,
        // is used only to build the root's layout params.
        View root = inflater.inflate(LayoutIds.settingsPanel, parent, false);
        // Attaching by hand keeps root bound to the panel's own view, which bind casts to
        // ConstraintLayout.
        if (attach)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Binds an already inflated view.
     */
    public static SettingsPanelBinding bind(View content) {
        // Each lookup is checked before the next one starts, so only the first missing child is
        // reported and the rest are never searched.
        AppCompatImageView image = ViewBindings.findChildViewById(content, ViewIds.settingsPanelImage);
        if (image == null)
            throw noView(content, ViewIds.settingsPanelImage);

        CustomDynamicButton button = ViewBindings.findChildViewById(content, ViewIds.settingsPanelButton);
        if (button == null)
            throw noView(content, ViewIds.settingsPanelButton);

        // The divider is typed as plain View, so the lookup accepts any view class under this ID.
        View divider = ViewBindings.findChildViewById(content, ViewIds.settingsPanelDivider);
        if (divider == null)
            throw noView(content, ViewIds.settingsPanelDivider);

        BoldTextView title = ViewBindings.findChildViewById(content, ViewIds.settingsPanelTitle);
        if (title == null)
            throw noView(content, ViewIds.settingsPanelTitle);

        BoldTextView subtitle = ViewBindings.findChildViewById(content, ViewIds.settingsPanelSubtitle);
        if (subtitle == null)
            throw noView(content, ViewIds.settingsPanelSubtitle);

        // The toggle is looked up as SwitchCompat; a view of another class under this ID fails
        // with ClassCastException at this assignment.
        SwitchCompat toggle = ViewBindings.findChildViewById(content, ViewIds.settingsPanelToggle);
        if (toggle == null)
            throw noView(content, ViewIds.settingsPanelToggle);

        BoldTextView caption = ViewBindings.findChildViewById(content, ViewIds.settingsPanelCaption);
        if (caption == null)
            throw noView(content, ViewIds.settingsPanelCaption);

        AppCompatSeekBar seekBar = ViewBindings.findChildViewById(content, ViewIds.settingsPanelSeekBar);
        if (seekBar == null)
            throw noView(content, ViewIds.settingsPanelSeekBar);

        // The cast follows every child check, so a missing child is reported before a root of
        // another type throws ClassCastException.
        return new SettingsPanelBinding((ConstraintLayout) content,
                image,
                button,
                divider,
                title,
                subtitle,
                toggle,
                caption,
                seekBar);
    }

    /**
     * Returns the exception instead of throwing it, so each branch reads throw noView(...);
     * getResourceName supplies the readable ID name for the message.
     */
    private static NullPointerException noView(View content, int id) {
        return new NullPointerException("Missing required view with ID: " + content.getResources().getResourceName(id));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
