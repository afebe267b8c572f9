// Stand-in for the Mapbox Maps SDK's `mapView.annotations`, under the name the app uses (NAMES.md B3).
// Not served.
package app.mapcontrols

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

object MapViewUtils {
    @JvmStatic
    fun getMapPlugin(view: MapView): AnnotationPlugin = view.annotationPlugin
}
