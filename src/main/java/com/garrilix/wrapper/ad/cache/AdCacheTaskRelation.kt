package com.garrilix.wrapper.ad.cache

/** How a newly loaded ad's task relates to the task now active for its placement. */
enum class AdCacheTaskRelation {
    SAME_TASK,
    COMPATIBLE_POOL,
    INCOMPATIBLE_POOL
}
