/*
 * Value grouping a cache task key with its policy and target key.
 */
package app.core

data class ActiveInterFullTask(
    val taskKey: AdCacheTaskKey,
    val policy: AdCachePolicy,
    val targetKey: AdCacheTargetKey,
)
