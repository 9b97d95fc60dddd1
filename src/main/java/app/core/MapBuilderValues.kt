/*
 * Live, mutable view of a MapBuilder's values: reads, iteration and removals go straight to the
 * backing map, while adding is refused because a value alone cannot form an entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.collections.builders.MapBuilder

internal class MapBuilderValues<V>(
    val backing: MapBuilder<*, V>
) : AbstractMutableCollection<V>() {
    override val size: Int get() = backing.size

    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear() { backing.clear() }
    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun iterator(): MutableIterator<V> = backing.valuesIterator()
    override fun remove(element: V): Boolean = backing.removeValue(element)
    /**
     * Checks mutability first so a read-only backing map rejects the call even when nothing would
     * be removed.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
