package app.map2

import com.mapbox.geojson.Point
import maps.RouteRenderer
import model.GeoPoint

/**
 * A fragment to display routes on a map, extending [MapFragment].
 */
class RouteMapFragment : MapFragment, RouteRenderer {

    /**
     * Secondary constructor for initializing the map with specific coordinates and style.
     *
     * @param latitude The initial latitude of the map.
     * @param longitude The initial longitude of the map.
     * @param mapStyle The initial map style to be loaded.
     */
    constructor(latitude: Double, longitude: Double, mapStyle: String?) : super(latitude, longitude, mapStyle)

    constructor() : super()

    /**
     * Removes the currently displayed route from the map.
     */
    override fun resetRoute() {
        getMapController()?.removeHeatmap()
    }

    /**
     * Draws a route on the map using a list of [GeoPoint] coordinates.
     *
     * @param points A list of [GeoPoint] specifying the route path.
     */
    override fun drawRoute(points: List<GeoPoint>) {
        // Mapbox points take longitude first, so each GeoPoint's coordinates are passed in swapped
        // order.
        val mapboxPoints = points.map { geoPoint ->
            Point.fromLngLat(geoPoint.longitude, geoPoint.latitude)
        }

        // Does nothing until a style has loaded and the controller exists, or after the view is
        // destroyed.
        getMapController()?.showHeatmap(mapboxPoints)
    }
}
