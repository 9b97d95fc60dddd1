/*
 * Exposes MapBuilder sizing arithmetic and its shared empty builder.
 */
package app.core

import kotlin.collections.builders.MapBuilder

internal class MapBuilderAccess {
    /**
     * Capacity 5 gives highestOneBit(15) = 8, and capacities below 1 count as 1.
     */
    internal fun computeHashSize(capacity: Int): Int = Integer.highestOneBit((if (capacity < 1) 1 else capacity) * 3)

    /**
     * Hash size 8 has 28 leading zeros, giving 29.
     */
    internal fun computeShift(hashSize: Int): Int = Integer.numberOfLeadingZeros(hashSize) + 1

    internal fun getEmpty(): MapBuilder<*, *> = MapBuilder.Empty
}
