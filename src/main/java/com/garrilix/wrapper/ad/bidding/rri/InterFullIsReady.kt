/*
 * Stateless singleton that returns isAdReady unchanged, with no caching or exception handling.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.JlInterstitialFullAd

/** 模式 4 插屏就绪读器。 */
internal object InterFullIsReady : (JlInterstitialFullAd) -> Boolean {
    override operator fun invoke(ad: JlInterstitialFullAd) = ad.isAdReady()
}
