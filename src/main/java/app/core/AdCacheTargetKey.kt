/*
 * Immutable data class key whose equality and hashing use all three fields.
 */
package app.core

data class AdCacheTargetKey(
    val policyId: String,
    val modeGeneration: Long,
    val placementId: String,
)
