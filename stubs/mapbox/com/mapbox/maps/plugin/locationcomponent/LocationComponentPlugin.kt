// Stand-in for the Mapbox Maps SDK's location component (not served): the puck's settings as state.
// setOptions stands for `locationPuck = ...`, setVisible for the boolean setting the app turns on.
package com.mapbox.maps.plugin.locationcomponent

import f1.PluginOptions

class LocationComponentPlugin internal constructor() {
    private var enabled = false
    private var puck: PluginOptions? = null
    private var visible = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setOptions(puck: PluginOptions) {
        this.puck = puck
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun isEnabled() = enabled

    fun getOptions() = puck

    fun isVisible() = visible
}
