package app.core

internal abstract class CharRangeIterator : Iterator<Char> {
    // Steps through the char progression held by the concrete iterator
    override fun next(): Char {
        val iterator = this as CharStepIterator
        val value = iterator.nextValue
        if (value == iterator.finalElement) {
            if (!iterator.hasMore) {
                throw NoSuchElementException()
            }
            iterator.hasMore = false
        } else {
            iterator.nextValue = iterator.step + value
        }
        return value.toChar()
    }
}
