// Stand-in for the Mapbox Maps SDK's location component (not served): no puck is drawn, so its settings are
// only kept. setVisible stands for the boolean setting the app turns on (the SDK's name is not known).
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D

class LocationComponentPlugin internal constructor() {
    var enabled = false

    var locationPuck = LocationPuck2D()

    fun setVisible(visible: Boolean) {}
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin

/** The SDK's default 2D puck, here without images. */
fun createDefault2DPuck(withBearing: Boolean = false): LocationPuck2D = LocationPuck2D()
