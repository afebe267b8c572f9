// Stand-in for the Mapbox Maps SDK's compass settings (not served).
package com.mapbox.maps.plugin.compass.generated

class CompassSettings private constructor() {
    class Builder internal constructor(var enabled: Boolean) {
        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
    }
}
