package app.map2

import app.heatmap.HeatmapController
import activity.ActivityCallbacks
import base.LocationFragment
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import app.ui.binding.MapboxMapViewBinding
import ir.lorrilix.driver.application.App
import interfaces.MapParentInterface
import com.mapbox.maps.plugin.gestures.OnScaleListener
import model.GeoPoint
import model.MapMarker
import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener
import com.mapbox.maps.plugin.animation.CameraAnimatorType
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.compass.generated.CompassSettings
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location

/**
 * A fragment that initializes and manages a Mapbox map view.
 *
 * This fragment extends [LocationFragment] and implements [OnScaleListener], forwarding
 * map requests such as camera padding and marker handling to a [HeatmapController].
 */
open class MapFragment : LocationFragment, OnScaleListener, CameraAnimationsLifecycleListener {

    // View binding for the map fragment layout
    private var binding: MapboxMapViewBinding? = null
    // The Mapbox map view instance
    private var mapView: MapView? = null
    // Manager created from the map view's plugin
    private var annotationManager: PointAnnotationManager? = null
    // Map function executor and renderer
    private var mapController: HeatmapController? = null
    // Optional map style to load on start
    private var mapStyle: String? = null

    /**
     * Secondary constructor for initializing the map with specific coordinates and style.
     *
     * @param latitude The initial latitude for the map center.
     * @param longitude The initial longitude for the map center.
     * @param mapStyle Optional custom map style. If null, will fallback to app default.
     */
    constructor(latitude: Double, longitude: Double, mapStyle: String?) : super(latitude, longitude) {
        // Null here makes onViewReady load the app's default style instead.
        this.mapStyle = mapStyle
    }

    constructor() : super()

    /**
     * Enables and configures the map view's location plugin when a location permission is granted.
     */
    private fun configureMapPlugin() {
        // The plugin stays untouched unless a location permission is granted.
        if (PermissionsManager.areLocationPermissionsGranted(App.getInstance())) {
            val locationPlugin = mapView?.location
            locationPlugin?.enabled = true
            mapView?.location?.locationPuck = createDefault2DPuck(withBearing = false)
            mapView?.location?.setVisible(true)
        }
    }

    /**
     * Callback triggered when a map style has finished loading.
     *
     * @param map The initialized Mapbox map instance.
     * @param style The loaded style object.
     */
    private fun onStyleLoaded(map: MapboxMap, style: Style) {
        mapView?.let { view ->
            view.compass.updateSettings(MapSettingsUpdater)
        }
        // Both setup steps must run before the controller is built, because it receives
        // annotationManager at construction.
        configureMapPlugin()
        initAnnotationManager()

        // The controller is created only after the style loads. Until then, every forwarding
        // method does nothing or returns null.
        mapController = HeatmapController(
            listener = this,
            annotationManager = annotationManager,
            mapboxMap = map,
            mapView = mapView,
            resources = resources!!,
            latitude = latitude,
            longitude = longitude
        )

        // The parent hears onMapReady and then onMapLoaded, in that order, and only once the
        // controller exists.
        getMapParent()?.onMapReady()
        getMapParent()?.onMapLoaded()
    }

    /**
     * Creates the manager from the plugin of the map view.
     */
    private fun initAnnotationManager() {
        val mapPlugin = mapView?.annotations
        // Stays null when no map view is set, so the controller is then built without this
        // manager.
        annotationManager = mapPlugin?.createPointAnnotationManager()
    }

    /**
     * Flies the map to the given point.
     *
     * @param point The geographic coordinate to fly to.
     * @param zoom The value passed on with the point.
     */
    override fun moveCamera(point: GeoPoint, zoom: Int) {
        // fromLngLat takes longitude first.
        mapController?.flyTo(Point.fromLngLat(point.longitude, point.latitude), zoom.toDouble())
    }

    /**
     * Returns the current [HeatmapController] instance managing map functionality.
     */
    fun getMapController(): HeatmapController? = mapController

    /**
     * Gets the parent activity implementing [MapParentInterface].
     */
    fun getMapParent(): MapParentInterface? {
        // Null when there is no host activity or it is not a MapParentInterface.
        return hostActivity as? MapParentInterface
    }

    /**
     * Asks the map parent to hide its loading indicator.
     */
    fun hideMapLoading() {
        getMapParent()?.onHideLoading()
    }

    /**
     * Adds or moves a marker on the map to new coordinates.
     */
    override fun addMarker(marker: MapMarker, lat: Double, lng: Double, animationDuration: Int): MapMarker? {
        return mapController?.moveMarker(marker, lat, lng, animationDuration)
    }

    /**
     * Asks the map parent to show its loading indicator.
     */
    fun showMapLoading() {
        getMapParent()?.onShowLoading()
    }

    /**
     * Triggers a refresh of the map view through the parent activity.
     */
    fun refreshMap() {
        getMapParent()?.onRefreshMap()
    }

    override fun setOnMapReadyCallback(callback: MapParentInterface) {
    }

    /**
     * Starts map-related components when activity starts.
     */
    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        mapView?.onStart()
    }

    /**
     * Stops map-related components when activity stops.
     */
    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        mapView?.onStop()
    }

    /**
     * Clears the map through the controller.
     */
    override fun clearMap() {
        mapController?.clearMarkers()
    }

    /**
     * Checks whether the map instance is valid and loaded.
     *
     * @return `true` if the map is valid, `false` otherwise.
     */
    override fun isReady(): Boolean {
        // Returns false before the style loads and after onDestroyView, because the controller is
        // null then.
        return mapController?.getMapboxMap()?.isValid() == true
    }

    /**
     * Shows the loading indicator when a running animator is replaced by a new one.
     */
    override fun onAnimatorInterrupting(
        type: CameraAnimatorType,
        runningAnimator: ValueAnimator,
        runningIdentifier: String?,
        newAnimator: ValueAnimator,
        newIdentifier: String?
    ) {
        showMapLoading()
    }

    /**
     * Hides the loading indicator.
     */
    override fun onAnimatorEnding(type: CameraAnimatorType, animator: ValueAnimator, identifier: String?) {
        hideMapLoading()
    }

    /**
     * Passes the given object to the controller for removal.
     *
     * @param event The object to be removed.
     */
    override fun removeMarker(event: Any?) {
        if (event != null) {
            // Non-null events must be PointAnnotation instances. Null events are ignored.
            mapController?.removeMarker(event as com.mapbox.maps.plugin.annotation.generated.PointAnnotation)
        }
    }

    /**
     * Cleans up and releases map resources when view is destroyed.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        // The map view is destroyed before the controller is released. The references are then
        // cleared so later calls become no-ops.
        mapView?.let {
            it.onDestroy()
            mapView = null
        }

        mapController?.release()
        mapController = null
        annotationManager = null
    }

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
    }

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
    }

    /**
     * Notifies the host activity that UI is ready.
     */
    override fun notifyActivityReady() {
        if (hostActivity != null) {
            (hostActivity as ActivityCallbacks).notifyReady()
        }
    }

    override fun onScale(detector: StandardScaleGestureDetector) {
    }

    /**
     * Refreshes the map view through the parent activity.
     */
    override fun onAnimatorStarting(type: CameraAnimatorType, animator: ValueAnimator, identifier: String?) {
        refreshMap()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mapController?.setPadding(left, top, right, bottom)
    }

    override fun showRoute(points: List<GeoPoint>, paddingLeft: Int, paddingRight: Int) {
        mapController?.fitBounds(points, paddingLeft, paddingRight)
    }

    override fun addMarker(options: MapMarker, index: Int): MapMarker? {
        return if (mapController != null) {
            mapController?.addMarker(options, index)
        } else {
            null
        }
    }

    override fun centerMapOn(point: GeoPoint) {
        mapController?.focusOn(Point.fromLngLat(point.longitude, point.latitude))
    }

    /**
     * Inflates the map fragment layout.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = MapboxMapViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Sets up the map after the view is fully constructed.
     */
    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // If setup fails here, the controller stays null and the map methods have no effect.
        try {
            if (hostActivity != null) {
                binding?.mapView?.let { map ->
                    mapView = map
                    map.getMapboxMap()?.let { mapboxMap ->
                        val styleToLoad = mapStyle ?: App.getInstance().getPreferences().getMapStyle()
                        mapboxMap.loadStyle(styleToLoad!!) {
                            onStyleLoaded(mapboxMap, it)
                        }
                    }
                    // Runs right after the style load is requested, without waiting for
                    // onStyleLoaded.
                    notifyMapReadyIfNeeded()
                }
            }
        } catch (_: Exception) {
            // Initialization failures are ignored
        }
    }

    /**
     * Hides the loading indicator, as an ended animation does.
     */
    override fun onAnimatorCancelling(type: CameraAnimatorType, animator: ValueAnimator, identifier: String?) {
        hideMapLoading()
    }

    /**
     * Settings update that switches the plugin off.
     */
    private object MapSettingsUpdater : (CompassSettings.Builder) -> Unit {
        override fun invoke(updateSettings: CompassSettings.Builder) {
            with(updateSettings) {
                setEnabled(false)
            }
        }
    }

    /**
     * Notifies the map parent unless [isLocationEnabled] is set.
     */
    open fun notifyMapReadyIfNeeded() {
        // Skipped while isLocationEnabled is set.
        if (!isLocationEnabled && getMapParent() != null) {
            getMapParent()!!.onMapReadyIfNeeded()
        }
    }
}
