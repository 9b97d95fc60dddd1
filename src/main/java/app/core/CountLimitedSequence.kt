/*
 * Pairs a non-negative count with a source. Repeated drops are merged into one wrapper by adding
 * their counts, and iteration is built on this instance.
 */
package app.core

class CountLimitedSequence<T>(val sequence: IterableSource<T>, val count: Int) : DroppableSequence<T>, IterableSource<T> {

    init {
        if (!(count >= 0)) {
            throw IllegalArgumentException("count must be non-negative, but was $count.")
        }
    }

    override fun iterator(): Iterator<T> {
        return ReadOnlyIterator(this)
    }

    override fun drop(n: Int): IterableSource<T> {
        val newCount = count + n
        // An overflowing sum, such as count Int.MAX_VALUE plus n 1, goes negative, so this wrapper
        // is nested instead.
        if (newCount < 0) {
            return CountLimitedSequence(this, n)
        }
        return CountLimitedSequence(sequence, newCount)
    }
}
