/*
 * Wraps the recycler list layout, a LinearLayout root with a single RecyclerView, in a binding.
 * inflate creates the tree and bind checks its one required child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class RecyclerListBinding implements ViewBinding {
  private final LinearLayout root;

  public final RecyclerView itemList;

  private RecyclerListBinding(LinearLayout root, RecyclerView itemList) {
    this.root = root;
    this.itemList = itemList;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Parent-less form: the tree is created detached, with no parent to supply layout params.
   */
  public static RecyclerListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one view to check, a plain if does the job of the labeled block. A missing
   * RecyclerView throws with its resource name, and a root that is not a LinearLayout fails at the
   * cast on return.
   */
  public static RecyclerListBinding bind(View rootView) {
    int id = ViewIds.recyclerItemList;
    RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
    if (itemList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new RecyclerListBinding((LinearLayout) rootView, itemList);
  }
}
