/*
 * A mutable view of one MapBuilder slot: key and value are read from the builder's arrays at a
 * fixed index, and writes go straight back into the builder.
 */
package app.core

import kotlin.collections.builders.MapBuilder

/**
 * MapBuilder 中按下标访问的条目视图。
 */
internal class MapBuilderEntry<K, V>(private val map: MapBuilder<K, V>, private val index: Int) : MutableMap.MutableEntry<K, V> {
    override val key: K
        get() = map.keysArray[index]

    override val value: V
        get() = map.valuesArray!![index]

    override fun setValue(newValue: V): V {
        // Throws if the builder has been made read-only.
        map.checkIsMutable()

        // Creates the values array if it is absent, so setValue works even before any value was
        // stored.
        val valuesArray = map.allocateValuesArray()
        @Suppress("UNCHECKED_CAST")
        val oldValue = valuesArray[index] as V
        valuesArray[index] = newValue
        return oldValue
    }

    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

    /**
     * Follows the Map.Entry hashCode contract, with a null key or value counting as 0.
     */
    override fun hashCode(): Int = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    override fun toString(): String = "$key=$value"
}
