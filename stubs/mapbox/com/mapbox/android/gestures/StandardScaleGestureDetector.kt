// Stand-in for the Mapbox gestures library's StandardScaleGestureDetector (not served); the app never
// registers a scale listener, so none is made.
package com.mapbox.android.gestures

class StandardScaleGestureDetector private constructor()
