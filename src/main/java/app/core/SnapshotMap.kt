/*
 * Map that can also produce a snapshot, typed only as nullable Any.
 */
package app.core

interface SnapshotMap<K, V> : Map<K, V> {
    fun toSnapshot(): Any?
}
