// Stand-in for the Mapbox Maps SDK's `mapView.location`, under the name the app uses (NAMES.md B3).
// Not served.
package app.mapui

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin

object MapPluginFactory {
    @JvmStatic
    fun getOptionsPlugin(view: MapView): LocationComponentPlugin = view.locationPlugin
}
