// Stand-in for the Mapbox Maps SDK's Style (not served): icon images, sources and layers as state.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class Style internal constructor(val styleURI: String) {
    private val images = HashMap<String, Bitmap>()
    internal val sources = LinkedHashMap<String, Source>()
    internal val layers = LinkedHashMap<String, Layer>()

    fun getStyleImage(imageId: String): Bitmap? = images[imageId]

    fun hasStyleImage(imageId: String): Boolean = images.containsKey(imageId)

    fun addImage(imageId: String, bitmap: Bitmap) {
        images[imageId] = bitmap
    }

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun styleLayerExists(layerId: String): Boolean = layers.containsKey(layerId)

    /** As in the SDK, a source still used by a layer cannot be removed. */
    fun removeStyleSource(sourceId: String) {
        if (layers.values.any { it.sourceId == sourceId })
            throw MapboxStyleException("Source '$sourceId' is in use by a layer")
        sources.remove(sourceId)
    }

    fun removeStyleLayer(layerId: String) {
        layers.remove(layerId)
    }
}

class MapboxStyleException(message: String) : RuntimeException(message)
