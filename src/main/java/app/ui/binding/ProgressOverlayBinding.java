/*
 * Binds the views of a progress overlay whose root is a RelativeLayout. Instances come only from
 * bind, applied to a tree created elsewhere; DrawerBinding.bind, for one, passes in the overlay
 * view it found. bind checks seven child views in order, treats the root itself as the container,
 * and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.RadialProgressView;

import app.resources.ViewIds;

public final class ProgressOverlayBinding implements ViewBinding {
  private final RelativeLayout root;

  public final BoldTextView titleText;

  public final BoldTextView messageText;

  public final RadialProgressView progressView;

  public final AppCompatImageView iconImage;

  // The root view itself, also exposed as the container.
  public final RelativeLayout container;

  public final BoldTextView retryText;

  /**
   * Typed as ViewStub, so bind requires the view under this id to still be a ViewStub at bind
   * time.
   */
  public final ViewStub stub;

  public final AppCompatImageView closeImage;

  private ProgressOverlayBinding(RelativeLayout root, BoldTextView titleText,
      BoldTextView messageText, RadialProgressView progressView,
      AppCompatImageView iconImage, RelativeLayout container,
      BoldTextView retryText, ViewStub stub,
      AppCompatImageView closeImage) {
    this.root = root;
    this.titleText = titleText;
    this.messageText = messageText;
    this.progressView = progressView;
    this.iconImage = iconImage;
    this.container = container;
    this.retryText = retryText;
    this.stub = stub;
    this.closeImage = closeImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Each failed lookup breaks out of the labeled block with id naming the view just tried, and the
   * throw below turns that id into a resource name.
   */
  public static ProgressOverlayBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.overlayTitleText;
      BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.overlayMessageText;
      BoldTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.overlayProgressView;
      RadialProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.overlayIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The container is the root itself, obtained by a cast rather than a lookup, so it can never
      // be reported missing. id is not updated for it and still holds overlayIconImage until the
      // next assignment.
      RelativeLayout container = (RelativeLayout) rootView;
      id = ViewIds.overlayRetryText;
      BoldTextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = ViewIds.overlayStub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = ViewIds.overlayCloseImage;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // container and the root argument are the same object, each cast from rootView.
      return new ProgressOverlayBinding((RelativeLayout) rootView, titleText, messageText,
          progressView, iconImage, container, retryText, stub, closeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
