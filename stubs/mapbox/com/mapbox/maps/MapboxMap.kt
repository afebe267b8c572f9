// Stand-in for the Mapbox Maps SDK's MapboxMap (not served): the camera and the style as state.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

class MapboxMap internal constructor(private val view: MapView, initial: CameraOptions?) {
    private var style: Style? = null
    private var valid = true
    private var center: Point? = initial?.center
    private var zoom: Double = initial?.zoom ?: 0.0
    private var padding: EdgeInsets = initial?.padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
    private var minZoom = 0.0
    private var maxZoom = 22.0

    /** The style once loaded; null before and after the view is destroyed. */
    fun getStyle(): Style? = style

    /** The style "loads" on the main thread right after this call returns. */
    fun loadStyle(styleUri: String, onStyleLoaded: (Style) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (!valid) return@post
            val loaded = Style(styleUri)
            style = loaded
            onStyleLoaded(loaded)
        }
    }

    fun isValid(): Boolean = valid

    /** Only the values the options carry change; the zoom is kept within the bounds. */
    fun setCamera(options: CameraOptions) {
        options.center?.let { center = it }
        options.zoom?.let { zoom = min(maxZoom, max(minZoom, it)) }
        options.padding?.let { padding = it }
    }

    fun setBounds(options: CameraBoundsOptions) {
        options.minZoom?.let { minZoom = it }
        options.maxZoom?.let { maxZoom = it }
        zoom = min(maxZoom, max(minZoom, zoom))
    }

    /** The camera as it stands now. */
    val cameraState: CameraOptions
        get() = CameraOptions(center, zoom, padding)

    /**
     * The camera that shows all the points: centred on their bounding box, zoomed so that the box
     * fits a 256 px world tile per zoom level into this view less the padding (at most maxZoom).
     */
    fun cameraForCoordinates(
        coordinates: List<Point>,
        camera: CameraOptions,
        coordinatesPadding: EdgeInsets?,
        maxZoom: Double?,
        offset: ScreenCoordinate?,
        result: (CameraOptions) -> Unit
    ) {
        val fitted = cameraForCoordinates(coordinates, coordinatesPadding ?: camera.padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0))
        val zoom = min(fitted.zoom ?: 0.0, maxZoom ?: this.maxZoom)
        result(CameraOptions(fitted.center, zoom, camera.padding ?: fitted.padding))
    }

    fun cameraForCoordinates(coordinates: List<Point>, padding: EdgeInsets): CameraOptions {
        if (coordinates.isEmpty()) return CameraOptions(null, null, padding)
        val west = coordinates.minOf { it.longitude() }
        val east = coordinates.maxOf { it.longitude() }
        val south = coordinates.minOf { it.latitude() }
        val north = coordinates.maxOf { it.latitude() }
        val width = max(1.0, view.width - padding.left - padding.right)
        val height = max(1.0, view.height - padding.top - padding.bottom)
        val span = max(abs(east - west) / 360.0 * 256.0 / width, abs(north - south) / 180.0 * 256.0 / height)
        val zoom = if (span <= 0.0) maxZoom else min(maxZoom, max(minZoom, -ln(span) / ln(2.0)))
        return CameraOptions(Point.fromLngLat((west + east) / 2, (south + north) / 2), zoom, padding)
    }

    internal fun destroy() {
        valid = false
        style = null
    }
}
