/*
 * Adds route rendering to the map fragment: drawRoute converts a raw list to LatLng points for the
 * controller, and resetRoute forwards a reset; both are no-ops without a controller.
 */
package app.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import maps.RouteRenderer;

import model.GeoPoint;

public class RoutePathMapFragment extends MapFragment implements RouteRenderer {

    @Override
    public void drawRoute(List routes) {
        List<LatLng> points = new ArrayList<>();
        // Every item must be a GeoPoint or a ClassCastException is thrown, and the conversion runs
        // even when no controller exists.
        for (Object item : routes) {
            GeoPoint point = (GeoPoint) item;
            points.add(new LatLng(point.latitude, point.longitude));
        }

        if (getController() != null) {
            getController().drawRoute(points);
        }
    }

    @Override
    public void resetRoute() {
        if (getController() != null) {
            getController().resetRoute();
        }
    }

    public RoutePathMapFragment(double lng, double lat) {
        super(lng, lat);
    }

    public RoutePathMapFragment() {
    }
}
