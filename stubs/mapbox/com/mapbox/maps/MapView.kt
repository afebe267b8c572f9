// Stand-in for the Mapbox Maps SDK's MapView (not served): a plain view that keeps the map's state.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.logo.LogoPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

open class MapView : FrameLayout {
    private val mapboxMap: MapboxMap

    // The plugins the app reaches through the extension properties (mapView.camera, .gestures, ...).
    internal val cameraPlugin = CameraAnimationsPlugin()
    internal val annotationPlugin = AnnotationPlugin()
    internal val gesturesPlugin = GesturesPlugin()
    internal val scaleBarPlugin = ScaleBarPlugin()
    internal val attributionPlugin = AttributionPlugin()
    internal val logoPlugin = LogoPlugin()
    internal val locationPlugin = LocationComponentPlugin()
    internal var compassEnabled = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mapboxMap = MapboxMap(this, null)
    }

    constructor(context: Context, mapInitOptions: MapInitOptions) : super(context) {
        mapboxMap = MapboxMap(this, mapInitOptions.cameraOptions)
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    fun onStart() {}

    fun onStop() {}

    fun onLowMemory() {}

    /** After this the map is no longer valid and its style is gone. */
    fun onDestroy() {
        mapboxMap.destroy()
    }
}
