// Stand-in for the Mapbox Maps SDK's plugin exception (not served).
package com.mapbox.maps.plugin

class InvalidPluginConfigurationException(message: String) : RuntimeException(message)
