package maps;

import contract.MapFragmentContract;

import java.util.List;

import model.GeoPoint;

/**
 * The main map as the driver's map activity drives it: the map fragment's members, and the demand
 * heat map.
 */
public interface RouteRenderer extends MapFragmentContract {
    /**
     * Shows the demand heat map of the points; a second call replaces the first.
     */
    void drawRoute(List<GeoPoint> points);

    void resetRoute();
}
