// Stand-in for the Mapbox Maps SDK's attribution plugin (not served).
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionPlugin internal constructor() {
    var enabled = true
}

val MapView.attribution: AttributionPlugin
    get() = attributionPlugin
