/*
 * Iterates MapBuilder keys. next checks for concurrent modification, records the slot in
 * lastIndex, returns its key, and then skips empty slots through moveToNextPresent.
 */
package app.core

import kotlin.collections.builders.MapBuilder

/**
 * MapBuilder 的键迭代器
 */
class MapBuilderIterator(builder: MapBuilder<*, *>) : MapBuilderIterator2(builder), Iterator<Any?> {
    override fun next(): Any? {
        checkForComodification()
        if (index >= map.length) throw NoSuchElementException()
        lastIndex = index++

        val result = map.keysArray[lastIndex]
        moveToNextPresent()
        return result
    }
}
