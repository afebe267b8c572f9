package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomSwitch;

public final class SwitchPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final FrameLayout offlineRequestsButton;

  @NonNull
  public final FrameLayout scheduledTravelButton;

  @NonNull
  public final ConstraintLayout statusCard;

  @NonNull
  public final BoldTextView label;

  /**
   * Same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final BoldTextView scheduledCountText;

  @NonNull
  public final CustomSwitch requestsSwitch;

  @NonNull
  public final BoldTextView title;

  @NonNull
  public final RelativeLayout locationButton;

  @NonNull
  public final RelativeLayout scheduledCountLayout;

  @NonNull
  public final BoldTextView waitingCountText;

  @NonNull
  public final FrameLayout refreshButton;

  /**
   * Built from the view found under panel_footer.
   */
  @NonNull
  public final SwitchFormBinding status;

  /**
   * Built from the view found under panel_section, the last id looked up.
   */
  @NonNull
  public final LinearPanelBinding retry;

  /**
   * Parameter to field mapping: container to mainLayout, frameA to offlineRequestsButton, frameB
   * to scheduledTravelButton, footerContainer to statusCard, subtitle to scheduledCountText,
   * toggle to requestsSwitch, top to locationButton, row to scheduledCountLayout, value to
   * waitingCountText, extraFrame to refreshButton, footer to status and section to retry. Keep
   * this mapping in step with the argument order in bind, since many slots share a type.
   */
  private SwitchPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View firstDivider,
      @NonNull View secondDivider, @NonNull FrameLayout frameA, @NonNull FrameLayout frameB,
      @NonNull ConstraintLayout footerContainer, @NonNull BoldTextView label,
      @NonNull ConstraintLayout panel, @NonNull BoldTextView subtitle,
      @NonNull CustomSwitch toggle, @NonNull BoldTextView title, @NonNull RelativeLayout top,
      @NonNull RelativeLayout row, @NonNull BoldTextView value, @NonNull FrameLayout extraFrame,
      @NonNull SwitchFormBinding footer, @NonNull LinearPanelBinding section) {
    this.rootView = rootView;
    this.mainLayout = container;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.offlineRequestsButton = frameA;
    this.scheduledTravelButton = frameB;
    this.statusCard = footerContainer;
    this.label = label;
    this.panel = panel;
    this.scheduledCountText = subtitle;
    this.requestsSwitch = toggle;
    this.title = title;
    this.locationButton = top;
    this.scheduledCountLayout = row;
    this.waitingCountText = value;
    this.refreshButton = extraFrame;
    this.status = footer;
    this.retry = section;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if panel_top through frame_b resolve but panel_footer is absent, id holds
    // ViewIds.panel_footer when the block is left, and SwitchFormBinding.bind is never called.
    missingId: {
      id = ViewIds.panel_top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = ViewIds.panel_label;
      BoldTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.panel_subtitle;
      BoldTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.panel_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.panel_toggle;
      CustomSwitch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds.frame_a;
      FrameLayout frameA = ViewBindings.findChildViewById(rootView, id);
      if (frameA == null) {
        break missingId;
      }

      id = ViewIds.frame_b;
      FrameLayout frameB = ViewBindings.findChildViewById(rootView, id);
      if (frameB == null) {
        break missingId;
      }

      // A child lookup never returns the root, so the panel field takes the root by a cast. A root
      // that is not a ConstraintLayout throws ClassCastException here, before panel_footer is
      // looked up.
      ConstraintLayout panel = (ConstraintLayout) rootView;

      id = ViewIds.panel_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested binding is created as soon as footer is found. If it throws, that exception
      // propagates from here and the lookups after it do not run.
      SwitchFormBinding footerBinding = SwitchFormBinding.bind(footer);

      id = ViewIds.footer_container;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = ViewIds.panel_row;
      RelativeLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds.panel_title;
      BoldTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.panel_value;
      BoldTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ViewIds.extra_frame;
      FrameLayout extraFrame = ViewBindings.findChildViewById(rootView, id);
      if (extraFrame == null) {
        break missingId;
      }

      id = ViewIds.panel_section;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      LinearPanelBinding sectionBinding = LinearPanelBinding.bind(section);

      // Argument order must match the constructor; this positional call is where the id-based
      // local names meet the field names listed at the constructor.
      return new SwitchPanelBinding((ConstraintLayout) rootView, container, firstDivider,
          secondDivider, frameA, frameB, footerContainer, label, panel, subtitle, toggle, title,
          top, row, value, extraFrame, footerBinding, sectionBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
