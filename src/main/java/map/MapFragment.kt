/*
 * Hosts a Mapbox map inside a location-aware dialog fragment and relays its readiness and camera
 * activity to a host callback. onCreateView builds the MapView with a fixed starting camera.
 * onViewCreated then loads the style stored in app preferences. When the style is loaded,
 * onStyleLoaded enables the location puck if permission is granted, creates a point annotation
 * manager and hands the map objects to a HeatmapController, which serves later marker and bounds
 * requests. The map, overlay and callback are nullable fields that are cleared on view or fragment
 * destruction, so every use goes through safe calls.
 */
package map

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.heatmap.HeatmapController
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.locationcomponent.location
import base.LocationDialogFragment
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ConstrainMode
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.InvalidPluginConfigurationException
import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener
import com.mapbox.maps.plugin.animation.CameraAnimatorType
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.android.gestures.StandardScaleGestureDetector
import ir.lorrilix.driver.application.App
import interfaces.MapParentInterface
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.gestures.OnScaleListener
import model.GeoPoint
import model.MapMarker
import activity.ActivityCallbacks
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck

/**
 * Generic over the host's callback type and registered as both a scale-gesture and a
 * camera-animation lifecycle listener.
 */
open class MapFragment<A : ActivityCallbacks> : LocationDialogFragment<A>(),
    OnScaleListener, CameraAnimationsLifecycleListener {

    /**
     * Created in onCreateView and returned as the fragment's root view; null before that and after
     * destruction.
     */
    private var mapView: MapView? = null
    /**
     * Set in onViewCreated; setMapReadyCallback treats a non-null value as proof that the map view
     * already exists.
     */
    private var mapboxMap: MapboxMap? = null
    private var annotationManager: PointAnnotationManager? = null
    /**
     * Exists only after the style has loaded, so applyOptions, onPointsUpdated and isMapReady see
     * null before then.
     */
    private var mapOverlay: HeatmapController? = null
    /**
     * Taken from the attaching context when it implements the interface, or set later through
     * setMapReadyCallback.
     */
    private var mapReadyCallback: MapParentInterface? = null
    /**
     * Passed by value to HeatmapController when it is built, so changing these afterwards does not
     * reach an existing overlay.
     */
    private var offsetY: Double = 0.0
    private var offsetX: Double = 0.0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = inflater.context
        val mapOptions = MapOptions.Builder().constrainMode(ConstrainMode.HEIGHT_ONLY).build()
        val cameraOptions = CameraOptions.Builder().center(Point.fromLngLat(53.63415, 28.944133)).zoom(15.0).build()
        // textureView = true makes the map render into a TextureView instead of a SurfaceView.
        val mapInitOptions = MapInitOptions(context, mapOptions, cameraOptions = cameraOptions, textureView = true)
        mapView = MapView(context, mapInitOptions)
        return mapView
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MapParentInterface) {
            mapReadyCallback = context
        }
    }

    open fun notifyMapReady() {
        if (!isLocationEnabled() && getMapReadyCallback() != null) {
            getMapReadyCallback()?.onMapReady()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is torn down together with the view and nulled here, so the later onDestroy
        // finds nothing left to destroy.
        mapView?.let {
            it.camera.removeCameraAnimationsLifecycleListener(this)
            it.onDestroy()
            mapView = null
        }
        // Released before the reference is dropped, so the overlay can free what it holds.
        mapOverlay?.release()
        mapOverlay = null
        annotationManager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            mapView?.let { map ->
                mapboxMap = map.getMapboxMap()
                mapboxMap?.let { mapboxMap ->
                    val style = App.getInstance().getPreferences().getMapStyle()
                    // Style loading is asynchronous, so the overlay, annotation manager and
                    // readiness callbacks all appear only in this callback.
                    mapboxMap.loadStyle(style) { loadedStyle ->
                        onStyleLoaded(loadedStyle)
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while getting the map or requesting the style is only logged, which leaves
            // the fragment without an overlay.
            e.printStackTrace()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun applyOptions(options: MapMarker, resId: Int): MapMarker? {
        // Returns null until the style has loaded and the overlay exists.
        return mapOverlay?.addMarker(options, resId)
    }

    override fun onMapDestroyed() {
        // A missing host activity makes this a no-op.
        val callbacks = getHostActivity()
        callbacks?.handleMapDestroyed()
    }

    override fun onPointsUpdated(points: List<GeoPoint?>, fullPoints: Int, partialPoints: Int) {
        mapOverlay?.fitBounds(points, fullPoints, partialPoints)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback stops any further readiness or animation relays once the fragment
        // is gone.
        mapReadyCallback = null
        mapOverlay = null
        mapView?.onDestroy()
        mapView = null
        annotationManager = null
    }

    private fun configureMapView() {
        // Only set up the plugin when a location permission is granted
        if (PermissionsManager.areLocationPermissionsGranted(requireContext())) {
                // The plugin is looked up again for each call. Without the permission it is left
                // untouched.
                mapView?.location?.enabled = true
                // withBearing = false draws the puck without a heading indicator.
                mapView?.location?.locationPuck = createDefault2DPuck(withBearing = false)
                mapView?.location?.setVisible(true)
        }
    }

    @Throws(InvalidPluginConfigurationException::class)
    private fun initAnnotationManager() {
        annotationManager = mapView?.annotations?.createPointAnnotationManager()
    }

    @Throws(InvalidPluginConfigurationException::class)
    private fun onStyleLoaded(style: Style) {
        // Order matters: the annotation manager is passed by value into HeatmapController, so it
        // must be created first or the controller would receive null.
        configureMapView()
        initAnnotationManager()
        mapOverlay = HeatmapController(this, annotationManager, mapboxMap, mapView, resources, offsetY, offsetX)
        // The host is told in sequence: view ready, then style ready, then notifyMapReady decides
        // about onMapReady.
        mapReadyCallback?.onMapViewReady()
        mapReadyCallback?.onStyleReady()
        notifyMapReady()
    }

    override fun setMapReadyCallback(onMapReadyCallback: MapParentInterface) {
        mapReadyCallback = onMapReadyCallback
        // A callback that arrives late is told about the map view immediately, but onStyleReady is
        // not replayed for it.
        if (mapboxMap != null) {
            onMapReadyCallback.onMapViewReady()
        }
    }

    override fun isMapReady(): Boolean {
        // Returns false before the style loads, after destruction, or when the overlay's map
        // reports itself invalid.
        return mapOverlay?.getMapboxMap()?.isValid() == true
    }

    override fun onAnimatorInterrupting(
        type: CameraAnimatorType,
        runningAnimator: ValueAnimator,
        prevLabel: String?,
        newAnimator: ValueAnimator,
        nextLabel: String?
    ) {
        // An interruption means a new camera animation is replacing the running one, so it is
        // reported as a transition start.
        notifyTransitionStarted()
    }

    override fun onAnimatorStarting(
        type: CameraAnimatorType,
        animator: ValueAnimator,
        animatorLabel: String?
    ) {
        notifyMapUpdate()
    }

    override fun onAnimatorEnding(
        type: CameraAnimatorType,
        animator: ValueAnimator,
        animatorLabel: String?
    ) {
        notifyTransitionEnded()
    }

    override fun onAnimatorCancelling(
        type: CameraAnimatorType,
        animator: ValueAnimator,
        animatorLabel: String?
    ) {
        // A cancellation reports the same end event as a normal ending, so listeners get
        // onAnimationEnded either way.
        notifyTransitionEnded()
    }
    public fun getMapReadyCallback(): MapParentInterface? {
        return mapReadyCallback
    }
    fun notifyTransitionStarted() {
        getMapReadyCallback()?.onAnimationStarted()
    }

    fun notifyTransitionEnded() {
        getMapReadyCallback()?.onAnimationEnded()
    }
    fun notifyMapUpdate() {
        getMapReadyCallback()?.onMapUpdated()
    }
    override fun onScale(detector: StandardScaleGestureDetector) {}

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {}

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {}
    companion object {
        @JvmStatic
        fun newInstance(context: Context): MapFragment<ActivityCallbacks> {
            return MapFragment<ActivityCallbacks>()
        }
    }
}
