package app.core

class CharStepIterator(
    first: Char,
    last: Char,
    private val step: Int
) : CharIteratorBase() {
    private val finalElement: Int = last.toInt()
    private var hasElements: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasElements) first.toInt() else last.toInt()
    override fun hasNext(): Boolean = hasElements
}
