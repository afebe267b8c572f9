// Stand-in for the Mapbox Maps SDK's GeoJSON source (not served): its data as state.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource internal constructor(sourceId: String, val featureCollection: FeatureCollection?) : Source(sourceId) {
    class Builder internal constructor(private val sourceId: String) {
        private var data: FeatureCollection? = null
        /**
         * Unlike the SDK's builder, this takes no URL, feature or geometry.
         */
        fun featureCollection(value: FeatureCollection) = apply { data = value }
        internal fun build() = GeoJsonSource(sourceId, data)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
