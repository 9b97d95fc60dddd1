/*
 * Holds the state for stepping through a char range; hasElements is false when first cannot reach
 * last in the step's direction.
 */
package app.core

class CharStepIterator(
    first: Char,
    last: Char,
    val step: Int
) : CharIteratorBase() {
    val finalElement: Int = last.toInt()
    var hasElements: Boolean = if (step > 0) first <= last else first >= last
    var next: Int = if (hasElements) first.toInt() else last.toInt()
    override fun hasNext(): Boolean = hasElements
}
