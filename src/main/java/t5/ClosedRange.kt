package t5

/**
 * Represents a range of values that are [Comparable], providing functionality to check containment
 * and emptiness based on the range boundaries.
 *
 * @param T The type of the range bounds. This type must implement [Comparable].
 */
public interface ClosedRange<T : Comparable<T>> {
    /**
     * The start value of the range.
     *
     * Inclusive if not empty.
     */
    public val start: T

    /**
     * The end value of the range, inclusive.
     */
    public val endInclusive: T

    /**
     * Checks whether the specified [value] belongs to the range.
     *
     * A value belongs to the range if it is greater than or equal to the start value and less than or equal to the end value.
     *
     * @param value The value to check for containment.
     * @return `true` if the value is within the range, `false` otherwise.
     */
    public operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    /**
     * Checks whether the range is empty.
     *
     * A range is empty if the start value is strictly greater than the end value.
     *
     * @return `true` if the range is empty, `false` otherwise.
     */
    public fun isEmpty(): Boolean = start > endInclusive
}
