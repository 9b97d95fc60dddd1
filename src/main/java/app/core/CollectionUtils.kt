/*
 * In-place helpers for mutable lists and iterables. filterInPlace compacts random-access lists by
 * index and falls back to removing through an iterator otherwise; removeWhere reuses that iterator
 * path. addAllTo uses a single addAll when the source is a Collection and otherwise appends one
 * element at a time.
 */
package app.core

import java.util.ArrayList
import java.util.RandomAccess

/**
 * @param predicate Function1<T, Boolean> 移除数据条件
 */
inline fun <T> MutableList<T>.filterInPlace(predicate: (T) -> Boolean): Boolean {
    // Index access is only cheap on RandomAccess lists, so other lists remove matching elements
    // through their iterator instead.
    if (this !is RandomAccess) return filterIterableInPlace(predicate, true)
    var writeIndex = 0
    for (readIndex in 0..lastIndex) {
        val element = get(readIndex) // elements to preserve are moved to the beginning of the list
        if (!predicate(element) ) {
            if (writeIndex != readIndex)
                set(writeIndex, element)
            writeIndex++
        }
    }
    // Example: for [1,2,3] with predicate it == 2, 3 moves to index 1 and writeIndex ends at 2,
    // below size 3, so index 2 is removed, leaving [1,3].
    if (writeIndex >= size)
        return false  // no elements to remove
    for (removeIndex in lastIndex downTo writeIndex) removeAt(removeIndex)  // remove the trailing elements from writeIndex on
    return true
}

inline fun <T> MutableIterable<T>.filterIterableInPlace(predicate: (T) -> Boolean, value: Boolean): Boolean {
    var result: Boolean = false
    val each = iterator()
    while (each.hasNext()) {
        // Elements whose predicate result equals value are removed, and result records whether
        // anything was removed.
        if (predicate(each.next()) == value) {
            each.remove()
            result = true
        }
    }
    return result
}

fun ArrayList<Any?>.addAllFrom(elements: IterableSource) {
    val each = elements.iterator()
    while (each.hasNext()) {
        add(each.next())
    }
}


inline fun <T> MutableIterable<T>.removeWhere(predicate: (T) -> Boolean) {
    filterIterableInPlace(predicate, true)
}

/**
 * 相加List<T>
 */
inline fun <T> Iterable<T>.addAllTo(collection: MutableCollection<T>) {
    if (this is Collection) {
        collection.addAll(this)
    } else {
        val each = iterator()
        while (each.hasNext()) {
            collection.add(each.next())
        }
    }
}
