/*
 * Mutable entries view over a MapBuilder. Reads, iteration, removal and clear all go straight to
 * the backing map, so a change through either one shows in both. Adding entries always throws.
 * Bulk removal and retention call checkIsMutable first, so a read-only builder fails before the
 * inherited element loop runs.
 */
package app.core

import kotlin.collections.builders.MapBuilder

internal class MapEntrySetView<K, V>(
    private val backing: MapBuilder<K, V>
) : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = backing.entriesIterator()

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    /**
     * Arguments that are not entries, which erased generics can let through, return false instead
     * of reaching the backing map.
     */
    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean =
        element is Map.Entry<*, *> && backing.removeEntry(element)

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
        element is Map.Entry<*, *> && backing.containsEntry(element)

    /**
     * Delegated whole, so the backing map compares keys and values directly instead of scanning
     * the iterator.
     */
    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
        backing.containsAllEntries(elements)

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
