// Stand-in for the Mapbox Maps SDK's annotation plugin (not served): the point annotations as state.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager

class AnnotationPlugin internal constructor() {
    internal val managers = ArrayList<PointAnnotationManager>()
}
