/*
 * A cache-policy condition that takes no input and always answers true.
 */
package com.garrilix.wrapper.ad.reward

/** 缓存策略条件：始终返回 true */
internal object CacheAdWithPolicyCheck : () -> Boolean {
    override fun invoke(): Boolean = true
}
