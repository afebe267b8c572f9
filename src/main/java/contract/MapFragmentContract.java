package contract;

import interfaces.MapParentInterface;

import java.util.List;

import model.GeoPoint;
import model.MapMarker;

/**
 * What a host asks of a map fragment. The Google and the Mapbox fragments each answer part of it;
 * a member a fragment does not answer does nothing (and returns null or false).
 */
public interface MapFragmentContract {
    default boolean isReady() {
        return false;
    }

    default boolean isMapReady() {
        return false;
    }

    default void setMapReadyCallback(MapParentInterface callback) {
    }

    default void setOnMapReadyCallback(MapParentInterface callback) {
    }

    default MapMarker addMarker(MapMarker marker, int iconRes) {
        return null;
    }

    default MapMarker applyOptions(MapMarker marker, int iconRes) {
        return null;
    }

    /**
     * Moves a placed marker to the given position, with the given icon.
     */
    default MapMarker addMarker(MapMarker marker, double latitude, double longitude, int iconRes) {
        return null;
    }

    default void removeMarker(Object nativeMarker) {
    }

    default void clearMap() {
    }

    default MapMarker addOverlay(MapMarker marker, double latitude, double longitude, int iconRes) {
        return null;
    }

    default void clearOverlays() {
    }

    default void moveCamera(GeoPoint point, int zoom) {
    }

    default void centerMapOn(GeoPoint point) {
    }

    /**
     * Fits the camera to the points (null points are left out).
     */
    default void showRoute(List<GeoPoint> points, int top, int bottom) {
    }

    default void onPointsUpdated(List<GeoPoint> points, int top, int bottom) {
    }

    default void setPadding(int left, int top, int right, int bottom) {
    }

    default void drawPath(List points, int colorRes, int width) {
    }

    default void setOptions(Object options) {
    }

    default void onLocationChanged(GeoPoint location) {
    }

    default void onRouteChanged(MapParentInterface parent) {
    }

    default void resetPresenter() {
    }

    default void releaseMap() {
    }

    default void notifyActivityReady() {
    }

    default void onMapDestroyed() {
    }
}
