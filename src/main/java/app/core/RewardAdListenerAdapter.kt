/*
 * Relays each reward ad callback to an optional delegate and skips it when the delegate is null.
 * After a show it also bumps the reward manager's cache version. It then preloads more ads for the
 * same activity and slot, with a count chosen by the activity's cache profile.
 */
package app.core

import android.app.Activity
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr

internal class RewardAdListenerAdapter(
    adRequestStartTimeMs: Long,
    private val delegate: AdCallback3?,
    private val activity: Activity,
    private val slotId: String
) : RewardAdCallback {

    override fun onSuccess(ad: JlRewardAd) {
        delegate?.onSuccess(ad)
    }

    override fun onFail(code: Int, errorMsg: String) {
        delegate?.onFail(code, errorMsg)
    }

    override fun onRewardArrived(ad: JlRewardAd, info: RewardArrivedInfo) {
        delegate?.onRewardArrived(ad, info)
    }

    override fun onAdClicked(ad: JlRewardAd) {
        delegate?.onAdClicked(ad)
    }

    override fun onAdShow(ad: JlRewardAd) {
        delegate?.onAdShow(ad)
        // 展示后预加载下一条，数量由缓存档位和展示次数决定
        val nextGeneration = ++JlRewardAdMgr.cacheVersion
        val preload = when (JlRewardAdMgr.resolveCacheProfile(activity)){
            JlRewardAdMgr.CacheProfile.LOW->1
            JlRewardAdMgr.CacheProfile.BALANCED->if (nextGeneration == 1) 1 else 2
            JlRewardAdMgr.CacheProfile.HIGH->2
        }
        JlRewardAdMgr.preloadReward(activity, slotId, null, preload)
    }

    override fun onVideoComplete(ad: JlRewardAd) {
        delegate?.onVideoComplete(ad)
    }

    override fun onVideoSkipped(ad: JlRewardAd) {
        delegate?.onVideoSkipped(ad)
    }

    override fun onAdClose(ad: JlRewardAd, completed: Boolean) {
        delegate?.onAdClose(ad, completed)
    }

    override fun onSkip(ad: JlRewardAd) {
        delegate?.onSkip(ad)
    }
}
