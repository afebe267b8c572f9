// Stand-in for the Mapbox Maps SDK's scale-gesture listener (not served).
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.StandardScaleGestureDetector

interface OnScaleListener {
    fun onScaleBegin(detector: StandardScaleGestureDetector)
    fun onScale(detector: StandardScaleGestureDetector)
    fun onScaleEnd(detector: StandardScaleGestureDetector)
}
