// Stand-in for the Mapbox Maps SDK's 2D location puck (not served): no puck is drawn.
package com.mapbox.maps.plugin

class LocationPuck2D
