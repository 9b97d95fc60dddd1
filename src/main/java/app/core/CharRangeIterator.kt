/*
 * Yields chars from a stepped progression whose cursor, step, last value and exhaustion flag live
 * in the CharStepIterator subclass.
 */
package app.core

internal abstract class CharRangeIterator : Iterator<Char> {
    // Steps through the char progression held by the concrete iterator
    override fun next(): Char {
        val iterator = this as CharStepIterator
        val value = iterator.next
        // The last value is returned once; clearing the flag makes the next call throw.
        if (value == iterator.finalElement) {
            if (!iterator.hasElements) {
                throw NoSuchElementException()
            }
            iterator.hasElements = false
        } else {
            iterator.next = iterator.step + value
        }
        return value.toChar()
    }
}
