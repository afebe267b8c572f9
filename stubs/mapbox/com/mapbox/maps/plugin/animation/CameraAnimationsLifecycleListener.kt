// Stand-in for the Mapbox Maps SDK's camera-animation lifecycle listener and animator types (not served).
package com.mapbox.maps.plugin.animation

import android.animation.ValueAnimator

interface CameraAnimationsLifecycleListener {
    fun onAnimatorStarting(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
    fun onAnimatorInterrupting(
        type: CameraAnimatorType,
        runningAnimator: ValueAnimator,
        runningAnimatorOwner: String?,
        newAnimator: ValueAnimator,
        newAnimatorOwner: String?
    )
    fun onAnimatorEnding(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
    fun onAnimatorCancelling(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
}

enum class CameraAnimatorType { CENTER, ZOOM, BEARING, PITCH, ANCHOR, PADDING }
