package app.heatmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.ArrayList;
import java.util.List;

import contract.MapFragmentContract;
import model.GeoPoint;
import model.MapMarker;

/**
 * The Google map's counterpart of HeatmapController: markers, overlays, a path, the camera and the
 * demand heat map on a GoogleMap. After destroy() every call does nothing.
 */
public class MapController {
    /**
     * The centre shown when the heat map is drawn, the same as HeatmapController's.
     */
    private static final LatLng CITY_CENTRE = new LatLng(28.944133, 53.634150);

    private GoogleMap map;
    private final Context context;
    private Marker locationMarker;
    private final List<Marker> overlays = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private Polyline path;
    private TileOverlay heatmap;

    public MapController(MapFragmentContract listener, GoogleMap map, Context context) {
        this.map = map;
        this.context = context;
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setMinZoomPreference(7);
        map.setMaxZoomPreference(18);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(CITY_CENTRE, 17));
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * The driver's position: one marker, moved on each fix.
     */
    public void updateLocation(LatLng position) {
        if (map == null) return;
        if (locationMarker == null)
            locationMarker = map.addMarker(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        else
            locationMarker.setPosition(position);
    }

    /**
     * Places the marker with the icon of the drawable resource; its Google marker becomes the
     * model's annotation.
     */
    public MapMarker addMarker(MapMarker marker, int iconRes) {
        if (map == null) return null;
        Marker placed = map.addMarker(new MarkerOptions()
                .position(new LatLng(marker.latitude, marker.longitude))
                .icon(icon(iconRes))
                .anchor(0.5f, 1f));
        markers.add(placed);
        marker.setAnnotation(placed);
        return marker;
    }

    /**
     * Moves a placed marker and gives it the icon; null when the map is gone.
     */
    public MapMarker moveMarker(MapMarker marker, double latitude, double longitude, int iconRes) {
        if (map == null) return null;
        if (marker.getAnnotation() instanceof Marker) {
            Marker placed = (Marker) marker.getAnnotation();
            placed.setPosition(new LatLng(latitude, longitude));
            placed.setIcon(icon(iconRes));
            marker.latitude = latitude;
            marker.longitude = longitude;
        }
        return marker;
    }

    public void removeMarker(Object nativeMarker) {
        if (nativeMarker instanceof Marker) {
            ((Marker) nativeMarker).remove();
            markers.remove(nativeMarker);
        }
    }

    /**
     * The icon drawn into a bitmap: the pins are vector drawables, which BitmapFactory cannot decode.
     */
    private BitmapDescriptor icon(int iconRes) {
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public void clearMarkers() {
        for (Marker marker : markers) marker.remove();
        markers.clear();
    }

    /**
     * An image on the map at the position, apart from the markers; clearOverlays removes them all.
     */
    public MapMarker addOverlay(MapMarker marker, double latitude, double longitude, int iconRes) {
        if (map == null) return null;
        Marker placed = map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(icon(iconRes)));
        overlays.add(placed);
        marker.setAnnotation(placed);
        return marker;
    }

    public void clearOverlays() {
        for (Marker overlay : overlays) overlay.remove();
        overlays.clear();
    }

    /**
     * Padding in dp, like HeatmapController's.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        if (map == null) return;
        float density = context.getResources().getDisplayMetrics().density;
        map.setPadding((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
    }

    /**
     * One polyline through the GeoPoints, in the colour resource and width (px); it replaces the
     * path before it.
     */
    public void drawPath(List points, int colorRes, int width) {
        if (map == null) return;
        if (path != null) path.remove();
        PolylineOptions options = new PolylineOptions().color(ContextCompat.getColor(context, colorRes)).width(width);
        for (Object point : points) {
            if (point != null) options.add(new LatLng(((GeoPoint) point).latitude, ((GeoPoint) point).longitude));
        }
        path = map.addPolyline(options);
    }

    public void moveCamera(LatLng position, int zoom) {
        if (map == null) return;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom), 300, null);
    }

    public void focusOn(LatLng position) {
        if (map == null || position == null) return;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 17), 300, null);
    }

    /**
     * Fits the camera to the points (nulls left out), with top and bottom padding in px and a
     * fifth of the screen width at each side.
     */
    public void fitBounds(List<GeoPoint> points, int top, int bottom) {
        if (map == null) return;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int count = 0;
        for (GeoPoint point : points) {
            if (point == null) continue;
            bounds.include(new LatLng(point.latitude, point.longitude));
            count++;
        }
        if (count == 0) return;
        int side = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.2);
        map.setPadding(side, top, side, bottom);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0), 700, null);
    }

    /**
     * The map type and the UI switches the options set; unset ones stay as they are.
     */
    public void applyOptions(GoogleMapOptions options) {
        if (map == null || options == null) return;
        // An unset map type reads -1.
        if (options.getMapType() >= GoogleMap.MAP_TYPE_NONE) map.setMapType(options.getMapType());
        if (options.getZoomControlsEnabled() != null) map.getUiSettings().setZoomControlsEnabled(options.getZoomControlsEnabled());
        if (options.getCompassEnabled() != null) map.getUiSettings().setCompassEnabled(options.getCompassEnabled());
        if (options.getRotateGesturesEnabled() != null) map.getUiSettings().setRotateGesturesEnabled(options.getRotateGesturesEnabled());
    }

    /**
     * The demand heat map of the points, over the city centre; it replaces the heat map before.
     */
    public void drawRoute(List<LatLng> points) {
        if (map == null) return;
        resetRoute();
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(CITY_CENTRE, 10.5f), 700, null);
        if (points.isEmpty()) return;
        HeatmapTileProvider provider = new HeatmapTileProvider.Builder().data(points).radius(20).opacity(0.8).build();
        heatmap = map.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
    }

    public void resetRoute() {
        if (heatmap != null) {
            heatmap.remove();
            heatmap = null;
        }
    }

    public void destroy() {
        if (map != null) map.clear();
        map = null;
        locationMarker = null;
        overlays.clear();
        markers.clear();
        path = null;
        heatmap = null;
    }
}
