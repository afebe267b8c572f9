// Stand-in for the Mapbox Maps SDK's gestures plugin (not served). The two setters keep the names the app
// calls (the SDK's names for them are not known).
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView

class GesturesPlugin internal constructor() {
    var settings = GesturesSettings(y = false, s = true)
        private set

    fun updateSettings(block: GesturesSettings.Builder.() -> Unit) {
        settings = GesturesSettings.Builder(settings).apply(block).build()
    }
}

class GesturesSettings(val y: Boolean, val s: Boolean) {
    class Builder(from: GesturesSettings) {
        private var y = from.y
        private var s = from.s
        fun y(value: Boolean) = apply { y = value }
        fun s(value: Boolean) = apply { s = value }
        fun build() = GesturesSettings(y, s)
    }
}

val MapView.gestures: GesturesPlugin
    get() = gesturesPlugin
