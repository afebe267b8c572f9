// Stand-in for the Mapbox Maps SDK's style layers (not served).
@file:JvmName("LayerUtils")

package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.Style

abstract class Layer internal constructor(val layerId: String, val sourceId: String)

/** As in the SDK, a layer id can be added once, and only over a source that exists. */
fun Style.addLayer(layer: Layer) {
    if (layers.containsKey(layer.layerId)) throw MapboxStyleException("Layer ${layer.layerId} already exists")
    if (!sources.containsKey(layer.sourceId)) throw MapboxStyleException("Source ${layer.sourceId} is not in style")
    layers[layer.layerId] = layer
}
