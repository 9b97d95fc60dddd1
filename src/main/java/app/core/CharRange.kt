/*
 * Closed character range over a progression where every empty range compares equal and hashes to
 * -1, so equality ignores how the emptiness arose.
 */
package app.core

class CharRange(
    start: Char,
    endInclusive: Char,
    step: Int
) : CharProgression(start, endInclusive, step), BoundedRange<Char> {

    override val start: Char get() = first

    override val endInclusive: Char get() = last

    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            if (isEmpty() && other.isEmpty()) return true
            return first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first.code + last.code

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    /**
     * Checks only the bounds and ignores the step.
     */
    fun contains(value: Char): Boolean = first <= value && value <= last

    companion object {
        /**
         * Empty because its first character is greater than its last.
         */
        val EMPTY = CharRange('\u0001', '\u0000', 1)
    }
}
