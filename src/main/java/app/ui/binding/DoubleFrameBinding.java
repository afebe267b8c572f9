/*
 * Holds typed references to two FrameLayout children, found by id under a FrameLayout root, so
 * callers can reach them without repeated lookups. Only bind is offered: the caller supplies a
 * view that is already inflated, and bind looks up first_frame and then second_frame. It either
 * returns a binding holding all three views or throws a NullPointerException naming the first id
 * it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class DoubleFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout secondFrame;

  private DoubleFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull FrameLayout secondFrame) {
    this.rootView = rootView;
    this.frame = frame;
    this.secondFrame = secondFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must itself be a FrameLayout, or the cast on return throws ClassCastException after
   * both lookups succeed.
   */
  @NonNull
  public static DoubleFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.first_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      return new DoubleFrameBinding((FrameLayout) rootView, frame, secondFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
