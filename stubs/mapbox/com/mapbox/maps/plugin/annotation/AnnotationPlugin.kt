// Stand-in for the Mapbox Maps SDK's annotation plugin (not served).
package com.mapbox.maps.plugin.annotation

class AnnotationPlugin internal constructor()
