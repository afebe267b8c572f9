package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ProgressFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar loader;

  /**
   * Binding of the view found under progress_panel; its own children are resolved by
   * SwitchPanelBinding.bind during this class's bind.
   */
  @NonNull
  public final SwitchPanelBinding content;

  @NonNull
  public final AppCompatImageView menuButton;

  private ProgressFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull FrameLayout container, @NonNull AppCompatImageView icon,
      @NonNull ProgressBar loader, @NonNull SwitchPanelBinding content,
      @NonNull AppCompatImageView menuButton) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.icon = icon;
    this.loader = loader;
    this.content = content;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as a source of layout parameters here, and it must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(LayoutIds.fragmen_mir_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.progress_background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.progress_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.progress_panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // SwitchPanelBinding.bind throws its own missing-view exception, naming an id inside the
      // panel, before loader and menu button are checked. So when panel content and the loader are
      // both missing, the message names the panel's id and not progress_loader.
      SwitchPanelBinding contentBinding = SwitchPanelBinding.bind(panel);

      // The container is the root view itself.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.progress_loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = ViewIds.progress_menu_button;
      AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      return new ProgressFrameBinding((FrameLayout) rootView, background, container, icon, loader,
          contentBinding, menuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
