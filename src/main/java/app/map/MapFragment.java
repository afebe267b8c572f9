/*
 * Hosts a Google MapView inside a LocationFragment, relaying the host activity's start, resume,
 * pause and stop to the view and forwarding drawing, marker and camera calls to a MapController.
 * onViewReady creates the view, initializes the maps SDK and requests the map asynchronously; the
 * map arrives in onMapReady, which builds the controller and tells the host the map is loaded.
 * onDestroyView tears down both the view and the controller. Calls such as loadMap, releaseMap and
 * resetPresenter go to the host activity instead, which must implement MapParentInterface and
 * ActivityCallbacks for their casts to succeed.
 */
package app.map;

import activity.ActivityCallbacks;

import app.heatmap.MapController;

import app.ui.binding.GoogleMapViewBinding;

import interfaces.MapParentInterface;

import base.LocationFragment;

import model.GeoPoint;
import model.MapMarker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import ir.lorrilix.driver.application.App;

import java.util.List;

/**
 * Forwards map calls to a MapController. The controller exists only from onMapReady with a
 * non-null handle until onDestroyView. Outside that window the forwarding methods do nothing
 * or return null.
 */
public class MapFragment extends LocationFragment implements OnMapReadyCallback {

    /**
     * Assigned in createView; the lifecycle hooks below read binding.mapView without checking
     * binding itself, so they rely on createView having run first.
     */
    GoogleMapViewBinding binding;
    private MapController controller;

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        // A failing resume on the view is swallowed so it never propagates out of the activity
        // callback.
        try {
            if (binding.mapView != null)
                binding.mapView.onResume();
        } catch (Exception ex) {
        }

    }

    /**
     * Returns null when there is no host activity; a host that is not a MapParentInterface throws
     * ClassCastException.
     */
    public MapParentInterface getHost() {
        return (MapParentInterface) getHostActivity();
    }

    @Override
    public void onRouteChanged(MapParentInterface parent) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A null map leaves controller unchanged and skips onMapLoaded, but loadMap below still
        // runs.
        if (googleMap != null) {

            controller = new MapController(this, googleMap, getHostActivity());

            if (getHost() != null) getHost().onMapLoaded();
        }
        loadMap();
    }

    public void loadMap() {

        // The host is asked to start loading only when location is disabled; with location enabled
        // loadMap does nothing.
        if (!isLocationEnabled()) {
            if (getHost() != null) {
                getHost().startLoading();
            }
        }
    }

    @Override
    public void onLocationChanged(GeoPoint location) {
        // Locations arriving before the map is ready are dropped, not queued.
        if (controller != null) {
            controller.updateLocation(new LatLng(location.latitude, location.longitude));
        }
    }

    @Override
    public MapMarker addMarker(MapMarker markerOptions, int key) {
        if (controller != null) {
            return controller.addMarker(markerOptions, key);
        }
        return null;
    }

    @Override
    public MapMarker addOverlay(MapMarker drawable, double lat, double lng, int type) {
        if (controller != null) {
            return controller.addOverlay(drawable, lat, lng, type);
        }
        return null;
    }

    @Override
    public void clearOverlays() {
        if (controller != null) {
            controller.clearOverlays();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (binding.mapView != null)
            binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void resetPresenter() {
        // A host activity that is not an ActivityCallbacks throws ClassCastException here.
        if (getHostActivity() != null) {
            ((ActivityCallbacks) getHostActivity()).reset();
        }
    }

    @Override
    public void releaseMap() {
        // Goes to the host rather than the controller, so it works even before the map is ready.
        if (getHost() != null) {
            getHost().release();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (controller != null) {
            controller.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void drawPath(List routes, int colorId, int width) {
        if (controller != null) {
            controller.drawPath(routes, colorId, width);
        }
    }


    @Override
    public void moveCamera(GeoPoint point, int zoomLevel) {

        if (controller != null) {
            controller.moveCamera(new LatLng(point.latitude, point.longitude), zoomLevel);
        }
    }


    @Override
    public boolean isReady() {
        // True only while a controller exists and that controller still holds a non-null map.
        return controller != null && controller.getMap() != null;
    }

    @Override
    public void setOptions(Object options) {
        if (controller != null) {
            // options must be a GoogleMapOptions or null. Any other type throws ClassCastException.
            controller.applyOptions((GoogleMapOptions) options);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned root is attached by the fragment machinery.
        binding = GoogleMapViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);

        // The view is destroyed before the controller; clearing controller afterwards turns every
        // forwarding method into a no-op until the next onMapReady.
        if (binding.mapView != null)
            binding.mapView.onDestroy();

        if (controller != null) {
            controller.destroy();
        }
        controller = null;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        try {
            // This first onCreate runs even without a host activity, with any failure ignored; the
            // block below calls onCreate again when a host exists.
            binding.mapView.onCreate(null);
        } catch (Exception ignored) {
        }

        try {
            if (getHostActivity() != null) {

                binding.mapView.onCreate(null);
                // The maps SDK is initialized before getMapAsync, which later delivers the map to
                // onMapReady on this fragment.
                MapsInitializer.initialize(getHostActivity());

                binding.mapView.getMapAsync(this);

                // This repeats the call onActivityStarted makes, but only while the app state
                // reports started. Any exception in this block is ignored.
                if (App.getInstance().getState().isStarted()) {
                    binding.mapView.onStart();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);

        if (binding.mapView != null)
            binding.mapView.onStart();
    }

    @Override
    protected void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        if (binding.mapView != null)
            binding.mapView.onPause();
    }

    @Override
    protected void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);

        try {
            // As with resume, a failing stop on the view is swallowed.
            if (binding.mapView != null)
                binding.mapView.onStop();
        } catch (Exception ex) {
        }
    }

    /**
     * Longitude comes first and is passed to LocationFragment in the same order.
     */
    public MapFragment(double lng, double lat) {
        super(lng, lat);
    }

    public MapFragment() {
    }

    /**
     * Null outside the controller window, so callers such as subclasses must check it before use.
     */
    public MapController getController() {
        return controller;
    }

    @Override
    public MapMarker addMarker(MapMarker marker, double latitude, double longitude, int iconRes) {
        if (controller != null) {
            return controller.moveMarker(marker, latitude, longitude, iconRes);
        }
        return null;
    }

    @Override
    public void removeMarker(Object nativeMarker) {
        if (controller != null) {
            controller.removeMarker(nativeMarker);
        }
    }

    @Override
    public void clearMap() {
        // Calls clearMarkers only; overlays have their own clearOverlays path.
        if (controller != null) {
            controller.clearMarkers();
        }
    }

    @Override
    public void centerMapOn(GeoPoint point) {
        if (controller != null) {
            controller.focusOn(new LatLng(point.latitude, point.longitude));
        }
    }

    @Override
    public void showRoute(List<GeoPoint> points, int top, int bottom) {
        // Points and the top and bottom values go to fitBounds unchanged; no left or right values
        // are passed.
        if (controller != null) {
            controller.fitBounds(points, top, bottom);
        }
    }
}
