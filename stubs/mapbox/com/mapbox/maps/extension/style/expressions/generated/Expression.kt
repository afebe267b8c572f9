// Stand-in for the Mapbox Maps SDK's style expressions (not served): an operator and its arguments.
package com.mapbox.maps.extension.style.expressions.generated

class Expression internal constructor(val operator: String, val arguments: List<Any>) {
    override fun toString() = "[\"$operator\"" + arguments.joinToString("") { ", $it" } + "]"

    open class ExpressionBuilder internal constructor(private val operator: String) {
        internal val arguments = ArrayList<Any>()
        fun literal(value: Double) = apply { arguments.add(value) }
        fun literal(value: Long) = apply { arguments.add(value) }
        fun rgba(red: Double, green: Double, blue: Double, alpha: Double) =
            apply { arguments.add(Expression("rgba", listOf(red, green, blue, alpha))) }
        fun rgb(red: Double, green: Double, blue: Double) = apply { arguments.add(Expression("rgb", listOf(red, green, blue))) }
        fun heatmapDensity() = apply { arguments.add(Expression("heatmap-density", emptyList())) }
        fun zoom() = apply { arguments.add(Expression("zoom", emptyList())) }
        internal fun build() = Expression(operator, arguments.toList())
    }

    class InterpolatorBuilder internal constructor(operator: String) : ExpressionBuilder(operator) {
        fun linear() = apply { arguments.add(Expression("linear", emptyList())) }
        /** A stop is its input and its output value, in that order. */
        fun stop(block: ExpressionBuilder.() -> Unit) = apply { arguments.addAll(ExpressionBuilder("stop").apply(block).arguments) }
    }
}
