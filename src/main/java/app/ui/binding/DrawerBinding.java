/*
 * Binds the views of the drawer layout into typed public fields, two of which are nested bindings:
 * the overlay view becomes a ProgressOverlayBinding and the header a DoubleFrameBinding. inflate
 * creates the tree and passes it to bind. bind checks eleven required views in a fixed order and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import ir.lorrilix.driver.utils.Components.BoldTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class DrawerBinding implements ViewBinding {
  private final FrameLayout root;

  public final ProgressOverlayBinding overlay;

  public final AppCompatImageView menuButton;

  public final DoubleFrameBinding header;

  public final DrawerLayout drawerLayout;

  public final View divider;

  public final BoldTextView titleText;

  public final BoldTextView subtitleText;

  public final RelativeLayout contentLayout;

  public final ListView menuList;

  public final BoldTextView footerText;

  public final NavigationView navigationView;

  private DrawerBinding(FrameLayout root, ProgressOverlayBinding overlay,
      AppCompatImageView menuButton, DoubleFrameBinding header,
      DrawerLayout drawerLayout, View divider, BoldTextView titleText,
      BoldTextView subtitleText, RelativeLayout contentLayout,
      ListView menuList, BoldTextView footerText,
      NavigationView navigationView) {
    this.root = root;
    this.overlay = overlay;
    this.menuButton = menuButton;
    this.header = header;
    this.drawerLayout = drawerLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.menuList = menuList;
    this.footerText = footerText;
    this.navigationView = navigationView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Parent-less form: the tree is created detached, with no parent from which to build layout
   * params for the root.
   */
  public static DrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind must receive;
    // attaching to parent happens separately.
    View root = inflater.inflate(LayoutIds.drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses a labeled block instead of nesting. Each failed lookup breaks out of missingId, which
   * skips the return and lands on the throw while id still holds the id that failed.
   */
  public static DrawerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.drawerOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // The overlay binding is built as soon as its root is found, so a failure inside it surfaces
      // before menuButton or any later view is checked.
      ProgressOverlayBinding overlayBinding = ProgressOverlayBinding.bind(overlay);

      id = ViewIds.drawerMenuButton;
      AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ViewIds.drawerHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Same pattern as the overlay: the header's root is wrapped in its own binding immediately
      // after it is found.
      DoubleFrameBinding headerBinding = DoubleFrameBinding.bind(header);

      id = ViewIds.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = ViewIds.drawerDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.drawerTitleText;
      BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.drawerSubtitleText;
      BoldTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.drawerContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.drawerMenuList;
      ListView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = ViewIds.drawerFooterText;
      BoldTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.drawerNavigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a FrameLayout. Any other root type
      // throws ClassCastException here, even when every child was found.
      return new DrawerBinding((FrameLayout) rootView, overlayBinding, menuButton, headerBinding,
          drawerLayout, divider, titleText, subtitleText, contentLayout, menuList, footerText,
          navigationView);
    }
    // Reached only through a break. getResourceName converts the failing numeric id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
