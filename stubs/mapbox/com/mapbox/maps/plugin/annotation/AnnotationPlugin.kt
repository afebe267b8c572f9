// Stand-in for the Mapbox Maps SDK's annotation plugin (not served).
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationPlugin internal constructor()

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin
