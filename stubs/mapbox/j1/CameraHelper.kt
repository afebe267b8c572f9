// Stand-in for the Mapbox Maps SDK's `createPointAnnotationManager()`, under the names the app uses
// (NAMES.md B3). Not served.
package j1

import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager

class CameraHelper internal constructor() : PointAnnotationManager()

object CameraHelperFactory {
    @JvmStatic
    fun create(plugin: AnnotationPlugin): CameraHelper = CameraHelper()
}
