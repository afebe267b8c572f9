/*
 * Binds the edit form's submit button, two text inputs and container under a FrameLayout root into
 * typed fields. inflate creates the tree and calls bind, which checks the four views in order and
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.lorrilix.driver.utils.Components.CustomButton;
import ir.lorrilix.driver.utils.Components.CustomeEditText;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class EditFormBinding implements ViewBinding {
  private final FrameLayout root;

  public final CustomButton submitButton;

  public final CustomeEditText firstInput;

  public final CustomeEditText secondInput;

  public final FrameLayout container;

  private EditFormBinding(FrameLayout root, CustomButton submitButton,
      CustomeEditText firstInput, CustomeEditText secondInput,
      FrameLayout container) {
    this.root = root;
    this.submitButton = submitButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * parent is passed with attach set to false, so the inflater can build matching layout params
   * but still returns the new root. The root is then added to parent only when attachToParent is
   * true, which requires parent to be non-null.
   */
  public static EditFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.editForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null lookup breaks out of the labeled block with id still set to the failing view's id,
   * so the message below identifies that view. Reaching the return means all four views exist and
   * the cast then requires a FrameLayout root.
   */
  public static EditFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.editSubmitButton;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.editFirstInput;
      CustomeEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.editSecondInput;
      CustomeEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.editContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new EditFormBinding((FrameLayout) rootView, submitButton, firstInput, secondInput,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
