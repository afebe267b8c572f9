// Stand-in for the Mapbox Maps SDK's compass plugin (`mapView.compass`, `updateSettings`), under the name
// the app uses (NAMES.md B3). Not served.
package m1

import com.mapbox.maps.MapView

class b_2 private constructor(private val view: MapView) {
    fun a(block: (n1.b_2.a_2) -> Unit) {
        val settings = n1.b_2.a_2(view.compassEnabled)
        block(settings)
        view.compassEnabled = settings.enabled
    }

    companion object {
        @JvmStatic
        fun b(view: MapView): b_2? = b_2(view)
    }
}
