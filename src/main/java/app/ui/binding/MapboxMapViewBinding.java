package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

import com.mapbox.maps.MapView;

public final class MapboxMapViewBinding implements ViewBinding {
  @NonNull
  private final MapView rootView;

  @NonNull
  public final MapView mapView;

  private MapboxMapViewBinding(@NonNull MapView rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frem_mapbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapboxMapViewBinding bind(@NonNull View rootView) {
    // bind does no id lookup, so a root of the wrong type surfaces as a ClassCastException rather
    // than the missing-view NullPointerException that the other bindings here throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the map itself.
    MapView mapView = (MapView) rootView;

    return new MapboxMapViewBinding((MapView) rootView, mapView);
  }
}
