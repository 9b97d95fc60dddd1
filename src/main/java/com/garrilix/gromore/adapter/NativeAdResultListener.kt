/*
 * Wraps each loaded feed ad in a FEED-tagged CollectionHolder and hands the new list to the load
 * callback, while failures pass through unchanged.
 */
package com.garrilix.gromore.adapter

import com.garrilix.lib_ad_garrilix_interface.constans.AdType

import app.core.CollectionHolder
import app.core.AdEventForwarder
import app.core.FeedAdWrapper
import app.core.NativeAdLoadCallback
import app.core.ResultCallback4

internal class NativeAdResultListener(
    callback: NativeAdLoadCallback?,
    private val placementId: String
) : ResultCallback4 {
    private var callback: NativeAdLoadCallback? = callback

    override fun onSuccess(ads: List<*>) {
        // Elements that are not FeedAdWrapper are dropped, so input without any still yields an
        // empty list that is delivered to onResult.
        val list = ads.filterIsInstance<FeedAdWrapper>().map { ad ->
            CollectionHolder(0).apply {
                this.list = ad
                this.nameMap = AdType.FEED
                // The ad gets an AdEventForwarder built on its own holder.
                ad.adState = AdEventForwarder(this)
            }
        }
        callback?.onResult(ArrayList(list))
    }

    override fun onFail(code: Int, errorMsg: String) {
        callback?.onError(code, errorMsg)
    }
}
