/*
 * Binds a FrameLayout root that holds an action button and a RecyclerView into two typed fields.
 * inflate builds the tree, and bind checks both ids, the button first, before constructing the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.lorrilix.driver.utils.CustomDynamicButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ListWithButtonBinding implements ViewBinding {
  private final FrameLayout root;

  public final CustomDynamicButton actionButton;

  public final RecyclerView itemList;

  private ListWithButtonBinding(FrameLayout root,
      CustomDynamicButton actionButton, RecyclerView itemList) {
    this.root = root;
    this.actionButton = actionButton;
    this.itemList = itemList;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static ListWithButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root, which bind needs.
    View root = inflater.inflate(LayoutIds.listWithButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both views are absent, only the button's id is reported, because the first failed check
   * breaks out before itemList is looked up.
   */
  public static ListWithButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.listActionButton;
      CustomDynamicButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.listItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout top-level view; any other root type fails with
      // ClassCastException.
      return new ListWithButtonBinding((FrameLayout) rootView, actionButton, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
