// Stand-in for the Mapbox Maps SDK's location component (not served): no puck is drawn, so its settings are dropped.
// setOptions stands for `locationPuck = ...`, setVisible for the boolean setting the app turns on.
package com.mapbox.maps.plugin.locationcomponent

import f1.PluginOptions

class LocationComponentPlugin internal constructor() {
    fun setEnabled(enabled: Boolean) {}

    fun setOptions(puck: PluginOptions) {}

    fun setVisible(visible: Boolean) {}
}
