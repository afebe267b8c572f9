package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomButton;
import ir.lorrilix.driver.utils.Components.CustomeEditText;
import ir.lorrilix.driver.utils.Components.RadialProgressView;

public final class RideRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final CustomButton button;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final BoldTextView caption;

  @NonNull
  public final CustomeEditText editText;

  @NonNull
  public final RadialProgressView progress;

  @NonNull
  public final CustomeEditText secondaryEditText;

  @NonNull
  public final BoldTextView subtitle;

  @NonNull
  public final BoldTextView title;

  /**
   * A ViewStub replaces itself in the hierarchy once it is inflated, so this reference stays on
   * the stub object, not on whatever layout it later brings in.
   */
  @NonNull
  public final ViewStub stub;

  private RideRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView icon, @NonNull CustomButton button,
      @NonNull CustomButton cancelButton, @NonNull BoldTextView caption,
      @NonNull CustomeEditText editText, @NonNull RadialProgressView progress,
      @NonNull CustomeEditText secondaryEditText, @NonNull BoldTextView subtitle,
      @NonNull BoldTextView title, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.container = container;
    this.frame = frame;
    this.icon = icon;
    this.button = button;
    this.cancelButton = cancelButton;
    this.caption = caption;
    this.editText = editText;
    this.progress = progress;
    this.secondaryEditText = secondaryEditText;
    this.subtitle = subtitle;
    this.title = title;
    this.stub = stub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(LayoutIds.acivity_request_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order starting with request_stub. Example: if the stub is found but
    // request_icon is missing, id is left at ViewIds.request_icon and no later view is searched.
    missingId: {
      id = ViewIds.request_stub;
      // findChildViewById searches below the root's children, so the root itself is never matched.
      // A stub that has already been inflated is removed from the hierarchy, so bind on such a
      // root can fail at this first lookup.
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = ViewIds.request_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.request_caption;
      BoldTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.request_edit_text;
      CustomeEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.request_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.request_progress;
      RadialProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.request_subtitle;
      BoldTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.ok_btn;
      CustomButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.cancel_btn;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.request_container;
      // container is a ConstraintLayout found by id and is distinct from rootView, which must be a
      // RelativeLayout for the cast at return.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.request_title;
      BoldTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.request_secondary_edit_text;
      CustomeEditText secondaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryEditText == null) {
        break missingId;
      }

      // Arguments are positional, and the constructor has several slots of the same type (three
      // BoldTextViews, two CustomeEditTexts, two CustomButtons). Swapping two of them would still
      // compile while binding the wrong views.
      return new RideRequestBinding((RelativeLayout) rootView, container, frame, icon, button,
          cancelButton, caption, editText, progress, secondaryEditText, subtitle, title, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
