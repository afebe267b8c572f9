// Stand-in for the Mapbox Maps SDK's heatmap layer (not served): its properties as state.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

/**
 * Setters only store values; in the SDK, changing a layer already in a style also updates the
 * style.
 */
class HeatmapLayer internal constructor(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    var maxZoom: Double? = null
        private set
    var heatmapColor: Expression? = null
        private set
    var heatmapIntensity: Expression? = null
        private set
    var heatmapRadius: Expression? = null
        private set
    var heatmapOpacity: Double? = null
        private set

    fun maxZoom(value: Double) = apply { maxZoom = value }
    fun heatmapColor(value: Expression) = apply { heatmapColor = value }
    fun heatmapIntensity(value: Expression) = apply { heatmapIntensity = value }
    fun heatmapRadius(value: Expression) = apply { heatmapRadius = value }
    fun heatmapOpacity(value: Double) = apply { heatmapOpacity = value }
}

fun heatmapLayer(layerId: String, sourceId: String, block: HeatmapLayer.() -> Unit): HeatmapLayer =
    HeatmapLayer(layerId, sourceId).apply(block)
