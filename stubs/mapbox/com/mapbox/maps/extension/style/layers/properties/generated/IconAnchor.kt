// Stand-in for the Mapbox Maps SDK's icon anchor values (not served).
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor { BOTTOM }
