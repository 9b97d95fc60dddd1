/*
 * Immutable value that pairs a cache task key with its policy and its target key.
 */
package app.core

data class ActiveRewardTask(
    val taskKey: AdCacheTaskKey,
    val policy: AdCachePolicy,
    val targetKey: AdCacheTargetKey,
)
