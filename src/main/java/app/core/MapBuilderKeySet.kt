/*
 * Presents the keys of a MapBuilder as a mutable set whose reads and removals go straight to the
 * backing builder.
 */
package app.core

import kotlin.collections.builders.MapBuilder

internal class MapBuilderKeySet<E>(private val backing: MapBuilder<E, *>) : BaseMutableSet<E>() {

    /**
     * Adding is rejected because a key cannot enter the map without a value.
     */
    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun iterator(): MutableIterator<E> = backing.keysIterator()
    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    /**
     * Only a removeKey result of zero or more counts as removed, and a negative result yields
     * false.
     */
    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    /**
     * The mutability check runs before delegating, so it applies even when nothing would be
     * removed.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable();
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable();
        return super.removeAll(elements)
    }
}
