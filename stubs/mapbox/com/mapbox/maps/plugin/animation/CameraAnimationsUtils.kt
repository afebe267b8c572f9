// Stand-in for the Mapbox Maps SDK's camera-animation plugin (not served): animations jump to their end.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

class CameraAnimationsPlugin internal constructor() {
    fun cancelAllAnimators() {}

    /** No listener is ever added, so there is none to remove. */
    fun removeCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) {}
}

val MapView.camera: CameraAnimationsPlugin
    get() = cameraPlugin

fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) = setCamera(cameraOptions)

fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) = setCamera(cameraOptions)

class MapAnimationOptions(val duration: Long?) {
    class Builder {
        private var duration: Long? = null
        fun duration(duration: Long) = apply { this.duration = duration }
        fun build() = MapAnimationOptions(duration)
    }

    companion object {
        fun mapAnimationOptions(block: Builder.() -> Unit): MapAnimationOptions = Builder().apply(block).build()
    }
}
