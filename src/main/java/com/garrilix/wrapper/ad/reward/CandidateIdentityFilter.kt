/*
 * Predicate that matches only the exact candidate instance by reference, not by equality; a null
 * candidate matches only null.
 */
package com.garrilix.wrapper.ad.reward

import app.core.JlRewardAd

/** 按引用匹配指定候选广告 */
internal class CandidateIdentityFilter(private val candidate: JlRewardAd?) : (JlRewardAd?) -> Boolean {
    override fun invoke(it: JlRewardAd?): Boolean {
        return it === candidate
    }
}
