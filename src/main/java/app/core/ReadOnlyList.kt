/*
 * Abstract read-only List of Any whose iteration, equality, hashing and index searches are built
 * from its own iterators, leaving size and element access to subclasses. equals and hashCode
 * follow the general List contract, so instances compare equal to any List holding the same
 * elements in the same order.
 */
package app.core

abstract class ReadOnlyList : AbstractCollection<Any>(), List<Any> {
    companion object {
        private const val maxArraySize = Int.MAX_VALUE - 8

        internal fun orderedHashCode(c: Collection<*>): Int {
            var hashCode = 1
            for (e in c) {
                // Same formula as java.util.List.hashCode, e.g. [1, 2] gives 31 * (31 * 1 + 1) + 2
                // = 994.
                hashCode = 31 * hashCode + (e?.hashCode() ?: 0)
            }
            return hashCode
        }

        internal fun orderedEquals(c: Collection<*>, other: Collection<*>): Boolean {
            // Checking sizes first keeps otherIterator.next() from running past the other list's
            // end.
            if (c.size != other.size) return false
            val otherIterator = other.iterator()
            for (elem in c) {
                if (elem != otherIterator.next()) return false
            }
            return true
        }
    }

    override fun listIterator(): ListIterator<Any> = ReadOnlyListIterator(this, 0)
    override fun listIterator(index: Int): ListIterator<Any> = ReadOnlyListIterator(this, index)

    override fun iterator(): Iterator<Any> = ReadOnlyIterator(this)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Accepts any List, not only other ReadOnlyList instances.
        if (other !is List<*>) return false
        return orderedEquals(this, other)
    }

    override fun hashCode(): Int = orderedHashCode(this)

    override fun indexOf(element: Any): Int {
        val iterator = iterator()
        var index = 0
        while (iterator.hasNext()) {
            if (iterator.next() == element) return index
            index++
        }
        return -1
    }

    override fun lastIndexOf(element: Any): Int {
        // Walks backwards from the end; after previous() returns a match, nextIndex() is that
        // element's index.
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() == element) return iterator.nextIndex()
        }
        return -1
    }

    override fun subList(fromIndex: Int, toIndex: Int): kotlin.collections.List<Any> = SubList(this, fromIndex, toIndex)
}
