// Stand-in for the Mapbox Maps SDK's compass plugin (not served): it only keeps whether the compass shows.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.generated.CompassSettings

class CompassPlugin internal constructor(private val view: MapView) {
    fun updateSettings(block: CompassSettings.Builder.() -> Unit) {
        val builder = CompassSettings.Builder(view.compassEnabled)
        builder.block()
        view.compassEnabled = builder.enabled
    }
}

val MapView.compass: CompassPlugin
    get() = CompassPlugin(this)
