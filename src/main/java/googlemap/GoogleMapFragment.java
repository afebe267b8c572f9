/*
 * Hosts a Google MapView, forwards the fragment's lifecycle to it, and wraps the GoogleMap in a
 * MapController once it loads. onCreateView starts the asynchronous load, and onMapReady creates
 * the controller and tells the host; until then, the methods that need the controller do nothing
 * or return null. onDestroyView drops the controller and the view, so a new view starts the load
 * again.
 */
package googlemap;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.heatmap.MapController;
import app.ui.binding.GoogleMapViewBinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;

import contract.MapFragmentContract;

import interfaces.MapParentInterface;

import java.util.List;

import model.GeoPoint;
import model.MapMarker;

/**
 * The trip screens' Google map, the counterpart of map.MapFragment (Mapbox): the host adds it as a
 * child fragment and hears from it through MapParentInterface once the map is ready.
 */
public class GoogleMapFragment extends Fragment implements MapFragmentContract, OnMapReadyCallback {
    private GoogleMapViewBinding binding;
    private MapController controller;
    /**
     * The host told about readiness; null until onAttach or setMapReadyCallback supplies one, and
     * cleared in onDestroy.
     */
    private MapParentInterface mapReadyCallback;

    public static GoogleMapFragment newInstance() {
        return new GoogleMapFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only the activity is checked here, so a host that is a parent fragment has to call
        // setMapReadyCallback itself.
        if (context instanceof MapParentInterface) {
            mapReadyCallback = (MapParentInterface) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GoogleMapViewBinding.inflate(inflater, container, false);
        // MapView must get onCreate with the saved state before the other lifecycle calls
        // forwarded below.
        binding.mapView.onCreate(savedInstanceState);
        MapsInitializer.initialize(inflater.getContext());
        binding.mapView.getMapAsync(this);
        return binding.getRoot();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        // The load can finish after onDestroyView has cleared the binding; the map is then
        // ignored.
        if (binding == null) return;
        controller = new MapController(this, map, requireContext());
        if (mapReadyCallback != null) {
            // onMapViewReady comes before onMapReady. A host set through setMapReadyCallback after
            // the view exists has already had onMapViewReady once, so it gets it a second time
            // here.
            mapReadyCallback.onMapViewReady();
            mapReadyCallback.onMapReady();
        }
    }

    @Override
    public void setMapReadyCallback(MapParentInterface callback) {
        mapReadyCallback = callback;
        // A host that comes after the view still hears that the map view is there.
        if (binding != null) callback.onMapViewReady();
    }

    @Override
    public boolean isMapReady() {
        return controller != null && controller.getMap() != null;
    }

    @Override
    public MapMarker applyOptions(MapMarker marker, int iconRes) {
        return controller != null ? controller.addMarker(marker, iconRes) : null;
    }

    @Override
    public void onPointsUpdated(List<GeoPoint> points, int top, int bottom) {
        if (controller != null) controller.fitBounds(points, top, bottom);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (binding != null) binding.mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        // On the way down the MapView is paused and stopped before super, mirroring start and
        // resume, which reach it after super.
        if (binding != null) binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (binding != null) binding.mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding != null) binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (binding != null) binding.mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        if (controller != null) controller.destroy();
        controller = null;
        // binding is not checked here because onCreateView always sets it; the controller is
        // destroyed before the MapView it draws on.
        binding.mapView.onDestroy();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapReadyCallback = null;
    }
}
