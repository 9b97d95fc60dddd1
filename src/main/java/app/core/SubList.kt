/*
 * Presents a read-only, indexed view of a range of another ReadOnlyList without copying it.
 * Indexes are bounds-checked against the view's size, then offset by fromIndex.
 */
package app.core

import java.util.RandomAccess

class SubList(val parentList: ReadOnlyList, val fromIndex: Int, toIndex: Int) : ReadOnlyList(),
    RandomAccess {
    override val size: Int

    init {
        checkRangeIndexes(fromIndex, toIndex, parentList.size)
        size = toIndex - fromIndex
    }

    override operator fun get(index: Int): Any? {
        checkElementIndex(index, size)
        // For example, with fromIndex 3, get(2) reads element 5 of the parent.
        val actualIndex = fromIndex + index
        val result = parentList[actualIndex]
        return result
    }
}
