/*
 * Binds an already inflated form whose root is a ConstraintLayout to typed references for its pay
 * button, message and status sections, texts, two dividers, an online switch, a frame and a
 * footer. bind resolves each child through the find helper, which throws on the first missing ID,
 * and takes the root itself as innerLayout. Everything is then passed to the private constructor,
 * which stores the views under different field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomSwitch;
import ir.lorrilix.driver.utils.CustomDynamicButton;

public final class SwitchFormBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final CustomDynamicButton payButton;
    public final ConstraintLayout messageLayout;
    public final BoldTextView messageText;
    public final BoldTextView subtitleView;
    public final View dividerOne;
    public final View dividerTwo;
    public final ConstraintLayout statusLayout;
    public final BoldTextView countText;
    public final BoldTextView hintView;
    public final CustomSwitch onlineSwitch;
    public final FrameLayout messageContainer;
    public final ConstraintLayout innerLayout;
    public final ConstraintLayout footerLayout;

    /**
     * Parameter names differ from the fields they fill: button becomes payButton, contentLayout
     * becomes messageLayout, titleView becomes messageText, sectionLayout becomes statusLayout,
     * valueView becomes countText, toggle becomes onlineSwitch and frame becomes messageContainer.
     */
    private SwitchFormBinding(ConstraintLayout root,
                              CustomDynamicButton button,
                              ConstraintLayout contentLayout,
                              BoldTextView titleView,
                              BoldTextView subtitleView,
                              View dividerOne,
                              View dividerTwo,
                              ConstraintLayout sectionLayout,
                              BoldTextView valueView,
                              BoldTextView hintView,
                              CustomSwitch toggle,
                              FrameLayout frame,
                              ConstraintLayout innerLayout,
                              ConstraintLayout footerLayout) {
        this.rootView = root;
        this.payButton = button;
        this.messageLayout = contentLayout;
        this.messageText = titleView;
        this.subtitleView = subtitleView;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.statusLayout = sectionLayout;
        this.countText = valueView;
        this.hintView = hintView;
        this.onlineSwitch = toggle;
        this.messageContainer = frame;
        this.innerLayout = innerLayout;
        this.footerLayout = footerLayout;
    }

    /**
     * Binds an already inflated view whose root is the ConstraintLayout content.
     */
    public static SwitchFormBinding bind(View content) {

        // Lookups run in this order and stop at the first missing child, so the error names only
        // that one.
        CustomDynamicButton button          = find(content, ViewIds.switchFormButton);
        ConstraintLayout contentLayout      = find(content, ViewIds.switchFormContent);
        BoldTextView titleView              = find(content, ViewIds.switchFormTitle);
        BoldTextView subtitleView           = find(content, ViewIds.switchFormSubtitle);
        View dividerOne                     = find(content, ViewIds.switchFormDividerOne);
        View dividerTwo                     = find(content, ViewIds.switchFormDividerTwo);
        ConstraintLayout sectionLayout      = find(content, ViewIds.switchFormSection);
        BoldTextView valueView              = find(content, ViewIds.switchFormValue);
        BoldTextView hintView               = find(content, ViewIds.switchFormHint);
        CustomSwitch toggle                 = find(content, ViewIds.switchFormToggle);
        FrameLayout frame                   = find(content, ViewIds.switchFormFrame);
        // innerLayout is the root itself, not a found child. Because the cast sits among the
        // lookups, a root of another class fails here only after the eleven lookups above have
        // passed, and before the footer is searched.
        ConstraintLayout innerLayout        = (ConstraintLayout) content;
        ConstraintLayout footerLayout       = find(content, ViewIds.switchFormFooter);

        // innerLayout is passed twice, as root and as innerLayout, so getRoot() and innerLayout
        // return the same view. The argument order must follow the constructor exactly, since
        // several parameters share a type and a swap would still compile.
        return new SwitchFormBinding(
                innerLayout,
                button,
                contentLayout,
                titleView,
                subtitleView,
                dividerOne,
                dividerTwo,
                sectionLayout,
                valueView,
                hintView,
                toggle,
                frame,
                innerLayout,
                footerLayout
        );
    }

    /**
     * Looks up a required child view, throwing if it is missing.
     */
    private static <T extends View> T find(View content, int id) {
        // T comes from the caller's variable type, so one helper serves every view class; a child
        // of the wrong class fails with ClassCastException at the caller's assignment.
        T view = ViewBindings.findChildViewById(content, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + content.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
