// Stand-in for the Mapbox Maps SDK's point annotations (not served).
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

/**
 * iconAnchor and iconSize are fixed here; the SDK lets them change and apply through update.
 */
class PointAnnotation internal constructor(
    var point: Point,
    var iconImage: String?,
    val iconAnchor: IconAnchor?,
    val iconSize: Double?
)

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: String? = null
    private var iconAnchor: IconAnchor? = null
    private var iconSize: Double? = null
    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }
    fun withIconAnchor(iconAnchor: IconAnchor?) = apply { this.iconAnchor = iconAnchor }
    fun withIconSize(iconSize: Double) = apply { this.iconSize = iconSize }
    internal fun build() = PointAnnotation(point ?: throw IllegalArgumentException("point is required"), iconImage, iconAnchor, iconSize)
}

/** The annotations that are on the map; an update takes a changed annotation's new values. */
class PointAnnotationManager internal constructor() {
    val annotations = ArrayList<PointAnnotation>()

    fun create(options: PointAnnotationOptions): PointAnnotation = options.build().also { annotations.add(it) }

    /**
     * Only checks membership; the SDK's update also redraws the annotation.
     */
    fun update(annotation: PointAnnotation) {
        if (!annotations.contains(annotation)) throw IllegalArgumentException("Annotation is not on the map")
    }

    fun delete(annotation: PointAnnotation) {
        annotations.remove(annotation)
    }

    fun deleteAll() {
        annotations.clear()
    }
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager()
