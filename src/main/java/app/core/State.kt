/*
 * Pairs an optional configuration digest with a generation number.
 */
package app.core

data class State(
    val configurationDigest: String?,
    val generation: Long
)
