/*
 * Wraps a Mapbox map for one screen: construction configures the view and places the camera, then
 * callers draw a density heat map, add, move and remove icon markers, and steer the camera by
 * centering, flying or fitting a set of coordinates. Every map object is held in a nullable field,
 * so calls that go through them do nothing once release has cleared them. The heat map is one
 * GeoJSON source plus one heatmap layer under fixed ids, which showHeatmap removes and adds again
 * on each redraw. Marker icons are drawn into bitmaps and registered in the style under each
 * marker's tag before an annotation refers to them.
 */
package app.heatmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.dsl.cameraOptions
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.heatmapLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import contract.MapFragmentContract
import model.Coordinate
import model.MapMarker

/**
 * latitude and longitude are read only by init to place the starting camera; listener is stored
 * here and only cleared by release.
 */
class HeatmapController(
    private var listener: MapFragmentContract?,
    private var annotationManager: PointAnnotationManager?,
    private var mapboxMap: MapboxMap?,
    private var mapView: MapView?,
    private val resources: Resources,
    latitude: Double,
    longitude: Double
) {

    /**
     * Fixed ids shared by showHeatmap, addHeatmapLayer and removeHeatmap; the layer reads its data
     * from the source with this id.
     */
    private val sourceId = "HEATMAP_SOURCE_ID"
    private val layerId = "HEATMAP_LAYER_ID"

    /**
     * Runs during construction, so bounds, hidden ornaments and the starting camera are in place
     * before any other call.
     */
    init {
        setupMap(latitude, longitude)
    }

    fun showHeatmap(latLngs: List<Point>) {
        // Stops any running camera animation so the flight below does not mix with an earlier one.
        mapView?.camera?.cancelAllAnimators()

        // Move camera
        mapboxMap?.flyTo(
            cameraOptions {
                // The same fixed center that setupMap falls back to, given longitude first; the
                // camera goes there whatever points are passed.
                center(Point.fromLngLat(53.634150, 28.944133))
                zoom(10.5)
            },
            mapAnimationOptions {
                duration(700)
            }
        )

        // A redraw replaces the heat map before it (its ids can be added only once).
        removeHeatmap()
        // An empty list leaves no heat map on the map, since the previous one was already removed
        // above.
        if (latLngs.isNotEmpty()) {
            // Create a list of features based on the locations
            val features = latLngs.map { point ->
                // Create a Point geometry from latitude and longitude
                val geometry = Point.fromLngLat(point.longitude(), point.latitude())

                // Features carry no properties, so every point counts the same toward the density.
                Feature.fromGeometry(geometry)
            }

            mapboxMap?.let { map ->
                map.getStyle()?.let { style ->
                    style.addSource(geoJsonSource(sourceId) {
                            // Wrap the features into a FeatureCollection and set it as the data for the source
                            featureCollection(FeatureCollection.fromFeatures(features))
                    })
                    // The layer is added only after its source exists; if the style is not loaded
                    // yet, nothing is drawn.
                    addHeatmapLayer(style)
                }
            }
        }
    }

    /**
     * Adds the layer over sourceId; showHeatmap calls it right after adding that source, and a
     * second call without removeHeatmap would try to add another layer under the same id.
     */
    fun addHeatmapLayer(style: Style) {
        style.addLayer(
            heatmapLayer(layerId, sourceId = sourceId) {
                // Matches the maximum zoom that setupMap sets for the camera bounds.
                maxZoom(18.0)
                // Density maps linearly to color between stops: at or below 0.01 it is almost
                // transparent black, at 0.25 half-transparent amber, and from 0.90 up it stays
                // pure red; density 0.375 lands midway between the amber and yellow stops.
                heatmapColor(interpolate {
                    linear()
                    heatmapDensity()
                    stop {
                        literal(0.01)
                        rgba(0.0, 0.0, 0.0, 0.01)
                    }
                    stop {
                        literal(0.25)
                        rgba(224.0, 176.0, 63.0, 0.5)
                    }
                    stop {
                        literal(0.5)
                        rgb(247.0, 252.0, 84.0)
                    }
                    stop {
                        literal(0.75)
                        rgb(186.0, 59.0, 30.0)
                    }
                    stop {
                        literal(0.90)
                        rgb(255.0, 0.0, 0.0)
                    }
                })
                // Intensity rises linearly from 1 at zoom 0 to 3 at zoom 9 and stays 3 above; at
                // the minimum camera zoom of 7 it is 1 + 2 × 7/9 ≈ 2.56.
                heatmapIntensity(interpolate {
                    linear()
                    zoom()
                    stop {
                        literal(0)
                        literal(1.0)
                    }
                    stop {
                        literal(9)
                        literal(3.0)
                    }
                })
                // Radius in pixels goes from 2 at zoom 0 to 20 at zoom 9 and is held at 20 above;
                // at zoom 7 it is 2 + 18 × 7/9 = 16.
                heatmapRadius(interpolate {
                    linear()
                    zoom()
                    stop {
                        literal(0)
                        literal(2)
                    }
                    stop {
                        literal(9)
                        literal(20)
                    }
                })
                heatmapOpacity(0.8)
            }
        )
    }

    /**
     * The icon is registered only if the style has no image under options.tag yet, so a later call
     * with the same tag and a different iconResId keeps the first icon. Without a style the image
     * step is skipped but the annotation is still created; the same options object is returned,
     * with a null annotation if annotationManager is gone.
     */
    fun addMarker(options: MapMarker, iconResId: Int): MapMarker? {
        // Add icon
        if (mapboxMap?.getStyle() != null) {
            val image = mapboxMap?.getStyle()?.getStyleImage(options.tag)
            if (image == null) {
                mapboxMap?.getStyle()?.let { style ->
                    val bitmap = iconBitmap(iconResId)
                    style.addImage(options.tag, bitmap)
                }
            }
        }

        // Create marker
        options.setAnnotation(
            annotationManager?.create(
                PointAnnotationOptions()
                    .withPoint(
                        Point.fromLngLat(options.longitude, options.latitude)
                    )
                    .withIconImage(options.tag)
                    .withIconAnchor(options.anchor)
                    .withIconSize(1.0)
            )
        )
        return options
    }

    /**
     * Returns null with no changes when the map or its style is unavailable; otherwise the icon is
     * registered under the tag if missing, like in addMarker.
     */
    fun moveMarker(markerModel: MapMarker, latitude: Double, longitude: Double, res: Int): MapMarker? {
        val map = mapboxMap ?: return null
        val style = map.getStyle() ?: return null

        // Add image to style if it doesn't exist
        if (!style.hasStyleImage(markerModel.tag)) {
            val bitmap = iconBitmap(res)
            style.addImage(markerModel.tag, bitmap)
        }

        // Update marker position and icon
        (markerModel.annotation as? PointAnnotation)?.apply {
            point = Point.fromLngLat(longitude, latitude)
            iconImage = markerModel.tag
            // update hands the changed point and icon to the manager so the map shows them.
            annotationManager?.update(this)

            // Update marker model
            markerModel.apply {
                // The model is changed only after the annotation, so its coordinates follow what
                // was sent to the map.
                this.latitude = latitude
                this.longitude = longitude
            }
        }

        return markerModel
    }

    /**
     * The icon drawn into a bitmap: the pins are vector drawables, which BitmapFactory cannot decode.
     */
    private fun iconBitmap(resId: Int): Bitmap {
        // The !! turns a null drawable into an exception instead of an empty icon.
        val drawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, resId, null)!!
        // Drawables without an intrinsic size report -1, so maxOf keeps the bitmap at least 1×1;
        // createBitmap rejects zero or negative sizes.
        val bitmap = Bitmap.createBitmap(
            maxOf(1, drawable.intrinsicWidth), maxOf(1, drawable.intrinsicHeight), Bitmap.Config.ARGB_8888
        )
        // The drawable paints only inside its bounds, so they are stretched over the whole bitmap
        // before drawing.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    fun clearMarkers() {
        // Removes every annotation of this manager; MapMarker models created earlier still hold
        // their old annotations.
        annotationManager?.deleteAll()
    }

    /**
     * Uses the screen density and truncates: at density 2.75, 160 dp gives 440 px, and 5 dp gives
     * 13.75, cut to 13.
     */
    fun dpToPx(dp: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()

    fun getMapboxMap(): MapboxMap? = mapboxMap

    fun focusOn(position: Point?) {
        // center the current position
        if (position != null) {
            // Cancels a running flight or ease so this short ease is not overridden.
            mapView?.camera?.cancelAllAnimators()
            mapboxMap?.let { map ->
                map.easeTo(
                    cameraOptions {
                        center(position)
                        zoom(17.0)
                    },
                    mapAnimationOptions {
                        duration(300)
                    }
                )
            }
        }
    }

    /**
     * After this, calls that go through these references do nothing, while dpToPx still works
     * because resources is kept.
     */
    fun release() {
        // Clean up resources
        mapView = null
        mapboxMap = null
        annotationManager = null
        listener = null
    }

    fun removeHeatmap() {
        // Remove heatmap
        mapboxMap?.getStyle()?.let { style ->
            if (style.styleLayerExists(layerId)) {
                // The layer goes first because it reads from the source, which is removed only
                // after no layer uses it.
                style.removeStyleLayer(layerId)
            }
            if (style.styleSourceExists(sourceId)) {
                style.removeStyleSource(sourceId)
            }
        }
    }

    /**
     * A null marker is ignored.
     */
    fun removeMarker(marker: PointAnnotation?) {
        marker?.let {
            annotationManager?.delete(it)
        }
    }

//    Initialization
    fun setupMap(lat: Double, lng: Double) {
        // map settings
        var centerLat = lat
        var centerLng = lng

        mapView?.gestures?.updateSettings {
            y(true)
            s(false)
        }
        mapView?.scalebar?.enabled = false
        mapView?.attribution?.enabled = false
        mapView?.logo?.enabled = false

        // Set bounds
        val boundsOptions = CameraBoundsOptions
            .Builder()
            .minZoom(7.0)
            .maxZoom(18.0)
            .build()
        // Limits zoom to the range 7 to 18 for every later camera change, including the cameras
        // computed by fitBounds.
        mapView?.getMapboxMap()?.setBounds(boundsOptions)

        // Only latitude is checked: a latitude of exactly 0.0 replaces both values with the
        // default center, while a nonzero latitude keeps the given longitude even when it is 0.0.
        if (centerLat == 0.0) {
            centerLat = 28.944133
            centerLng = 53.634150
        }
        // Move camera
        mapView?.getMapboxMap()?.setCamera(
            cameraOptions {
                center(Point.fromLngLat(centerLng, centerLat))
                // EdgeInsets take top, left, bottom, right, so this reserves 160 dp on the left
                // and right sides only.
                padding(
                    EdgeInsets(
                        0.0,
                        dpToPx(160).toDouble(),
                        0.0,
                        dpToPx(160).toDouble()
                    )
                )
                zoom(17.0)
            }
        )
    }

    /**
     * Each side is given in dp and converted with dpToPx before it becomes camera padding.
     */
    fun setPadding(top: Int, left: Int, bottom: Int, right: Int) {
        mapboxMap?.setCamera(
            cameraOptions {
                padding(
                    EdgeInsets(
                        dpToPx(left).toDouble(),
                        dpToPx(top).toDouble(),
                        dpToPx(right).toDouble(),
                        dpToPx(bottom).toDouble()
                    )
                )
            }
        )
    }

    fun flyTo(position: Point?, zoom: Double) {
        mapboxMap?.let {
            if (position != null) {
                // Does nothing when the map or the position is null.
                it.setCamera(
                    cameraOptions {
                        center(position)
                        zoom(zoom)
                    }
                )
                it.flyTo(
                    cameraOptions {
                        center(position)
                        zoom(zoom)
                    },
                    mapAnimationOptions {
                        duration(300)
                    }
                )
            }
        }
    }

    /**
     * Frames all non-null coordinates, easing to the computed camera when it has a center and
     * otherwise jumping to a camera fitted with the same padding.
     */
    fun fitBounds(coordinates: List<Coordinate?>, top: Int, bottom: Int) {
        if (coordinates.isEmpty() || mapboxMap == null) {
            return
        }
        // 20% of the screen width for each side: on a 1080-pixel-wide screen that is 216 px; top
        // and bottom are used as given, without dpToPx.
        val sidePadding = (resources.displayMetrics.widthPixels * 0.2).toInt()
        // Null points (a travel without a second destination) are left out.
        val points = coordinates.filterNotNull()
            .distinct()
            .map { Point.fromLngLat(it.longitude, it.latitude) }
        if (points.isEmpty()) return

        // The first point is the starting center; it, zoom 10 and the padding form the base
        // options that cameraForCoordinates adjusts.
        val center = points.firstOrNull() ?: return
        val cameraOptions = cameraOptions {
            center(center)
            zoom(10.0)
            padding(
                EdgeInsets(
                    top.toDouble(),
                    sidePadding.toDouble(),
                    bottom.toDouble(),
                    sidePadding.toDouble()
                )
            )
        }

        // The result arrives in the callback, so the camera changes only after this call has
        // returned.
        mapboxMap?.let { map ->
            map.cameraForCoordinates(
                points,
                cameraOptions,
                null,
                null,
                null
            ) { new ->
                // Fall back to a camera fitted to the points when no center was resolved
                if (new.center == null) {
                    // This overload returns its camera directly, and that camera is applied with
                    // no animation.
                    val fallbackCamera = mapboxMap?.let {
                        it.cameraForCoordinates(
                            points,
                            EdgeInsets(
                                top.toDouble(),
                                sidePadding.toDouble(),
                                bottom.toDouble(),
                                sidePadding.toDouble()
                            )
                        )
                    }
                    if (fallbackCamera != null) {
                        getMapboxMap()?.setCamera(fallbackCamera)
                    }
                } else {
                    // A resolved camera is eased to over 700 ms.
                    getMapboxMap()?.let {
                        it.easeTo(
                            new,
                            mapAnimationOptions {
                                duration(700)
                            }
                        )
                    }
                }
            }
        }
    }
}
