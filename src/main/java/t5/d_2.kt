package t5

/**
 * A progression of [Int] numbers with step 1 that supports containment checks.
 *
 * @property start The first element in the range.
 * @property endInclusive The last element in the range.
 */
public class d_2(start: Int, endInclusive: Int) : b_2(start, endInclusive, 1), ClosedRange<Int> {

    override val start: Int get() = d()
    override val endInclusive: Int get() = g()

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal regardless of their bounds, so 1..0 equals 5..2.
        return other is d_2 && (isEmpty() && other.isEmpty() || d() == other.d() && g() == other.g())
    }

    override fun hashCode(): Int {
        // Empty ranges share the hash -1 to agree with equals. A non-empty range such as 2..5
        // hashes to 31*2+5 = 67.
        return if (isEmpty()) -1 else (31 * d() + g())
    }

    /**
     * Checks if the range is empty.
     *
     * @return `true` if the range is empty, `false` otherwise.
     */
    override fun isEmpty(): Boolean = d() > g()

    /**
     * Checks if the specified element is contained within the range.
     *
     * @param value The value to check for containment.
     * @return `true` if the value is within the range, `false` otherwise.
     */
    fun o(value: Int): Boolean = d() <= value && value <= g()

    /**
     * Returns a string representation of the range.
     *
     * @return A string containing the first and last elements of the range.
     */
    override fun toString(): String = "${d()}..${g()}"

    companion object {
        /** An empty range of values of type Int. */
        public fun a(): d_2 = r

        /**
         * 1..0 is empty because its start exceeds its end.
         */
        private val r: d_2 = d_2(1, 0)
    }
}
