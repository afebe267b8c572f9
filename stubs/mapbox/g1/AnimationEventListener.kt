// Stand-in for the Mapbox Maps SDK's camera-animation listener (CameraAnimationsLifecycleListener),
// CameraAnimatorType and `mapView.camera`, under the names the app uses (NAMES.md B3). Not served.
package g1

import android.animation.ValueAnimator
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.animation.camera

interface AnimationEventListener {
    fun onTransitionStarted(type: AnimationType, runningAnimator: ValueAnimator, runningOwner: String?, newAnimator: ValueAnimator, newOwner: String?)
    fun onTransitionEnded(type: AnimationType, animator: ValueAnimator, owner: String?)
    fun onTransitionUpdate(type: AnimationType, animator: ValueAnimator, owner: String?)
    fun onTransitionCancelled(type: AnimationType, animator: ValueAnimator, owner: String?)
}

enum class AnimationType

object AnimationUtils {
    @JvmStatic
    fun getManager(view: MapView): CameraAnimationsPlugin? = view.camera
}
