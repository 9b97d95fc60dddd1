/*
 * Immutable pairing of a position with its value; equality compares both.
 */
package app.core

data class IndexedValue<out T>(val index: Int, val value: T)
