// Stand-in for the Mapbox Maps SDK's map start options (not served).
package com.mapbox.maps

import android.content.Context

enum class ConstrainMode { HEIGHT_ONLY }

class MapOptions(val constrainMode: ConstrainMode?) {
    class Builder {
        private var constrainMode: ConstrainMode? = null
        fun constrainMode(mode: ConstrainMode) = apply { constrainMode = mode }
        fun build() = MapOptions(constrainMode)
    }
}

class MapInitOptions(
    val context: Context,
    val mapOptions: MapOptions,
    val cameraOptions: CameraOptions? = null,
    val textureView: Boolean = false
)
