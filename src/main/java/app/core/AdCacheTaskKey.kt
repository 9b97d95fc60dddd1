/*
 * Identifies pre-cache tasks for deduplication, built from a policy and a compatibility key.
 */
package app.core

/**
 * 预缓存任务去重键。
 *
 * 只有当 policyId、modeGeneration 和 compatibilityKey 全部相同，
 * 才认为是重复任务。
 */
data class AdCacheTaskKey(
        val policyId: String,
        val modeGeneration: Long,
        val compatibilityKey: AdCacheCompatibilityKey
) {
    companion object {
        /**
         * A policy whose generation changes yields a different key.
         */
        fun create(policy: AdCachePolicy, compatibilityKey: AdCacheCompatibilityKey): AdCacheTaskKey =
            AdCacheTaskKey(policy.policyKind.policyId, policy.generation, compatibilityKey)
    }
}
