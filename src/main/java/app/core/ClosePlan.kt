/*
 * Pairs the owners to hand back with whether the selection stays retained.
 */
package app.core

internal data class ClosePlan(
    val ownersToReturn: List<Any?>,
    val retainedSelection: Boolean,
)
