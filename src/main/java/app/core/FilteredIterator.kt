/*
 * Flattens a FlatMapSequence lazily. Each source item is transformed and turned into an inner
 * iterator, whose elements are returned before the next source item is read.
 */
package app.core

public class FilteredIterator(public val sequence: FlatMapSequence) : Iterator<Any> {
    public val sourceIterator: Iterator<Any> = sequence.source.iterator()
    public var nextIterator: Iterator<Any>? = null

    override fun next(): Any {
        if (!advance()) throw NoSuchElementException()
        return nextIterator!!.next()
    }

    override fun hasNext(): Boolean = advance()

    /** 定位到下一个非空的内层迭代器，源元素耗尽时返回 false。 */
    public fun advance(): Boolean {
        // Dropping an exhausted inner iterator makes the loop fetch the next source item. Repeated
        // hasNext calls therefore skip no elements.
        if (nextIterator?.hasNext() == false) nextIterator = null

        while (nextIterator == null) {
            if (!sourceIterator.hasNext()) return false
            val nextItem = sourceIterator.next()
            val iterator = sequence.iteratorSelector(sequence.transformer(nextItem))

            // Inner iterators with no elements are skipped, so an empty result does not end
            // iteration early.
            if (iterator.hasNext()) {
                nextIterator = iterator
                return true
            }
        }

        return true
    }
}
