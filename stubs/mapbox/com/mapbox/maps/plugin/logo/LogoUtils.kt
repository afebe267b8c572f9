// Stand-in for the Mapbox Maps SDK's logo plugin (not served).
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

class LogoPlugin internal constructor() {
    var enabled = true
}

val MapView.logo: LogoPlugin
    get() = logoPlugin
