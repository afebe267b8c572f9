// Stand-in for the Mapbox Maps SDK's style sources (not served).
@file:JvmName("SourceUtils")

package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.Style

abstract class Source internal constructor(val sourceId: String)

/** As in the SDK, a source id can be added once. */
fun Style.addSource(source: Source) {
    if (sources.containsKey(source.sourceId)) throw MapboxStyleException("Source ${source.sourceId} already exists")
    sources[source.sourceId] = source
}

fun Style.getSource(sourceId: String): Source? = sources[sourceId]
