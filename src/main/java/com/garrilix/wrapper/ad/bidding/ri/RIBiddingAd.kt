package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import android.content.Context
import app.core.AdCallbackForwarder
import app.core.JlInterstitialFullAd
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.RewardResult
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import org.json.JSONArray
import org.json.JSONObject

class RIBiddingAd :
    MediationAdImpl(
        TaskAdEnum.TYPE_RI_BIDDING.platformName,
        TaskAdEnum.TYPE_RI_BIDDING.platformUmengEvent
    ) {

    private suspend fun rewardTaskAd(
        adId: String,
        activity: Activity,
        option: Map<String, Any>
    ): RewardResult {
        // Suspends until the load-and-show callback fires, then wraps its three arguments
        // unchanged into one RewardResult.
        return awaitSingleCallback { callback ->
            JlRewardAdMgr.prepareAndShow(adId, activity, option) { accept, taskAd, error ->
                callback(RewardResult(accept, taskAd, error))
            }
        }
    }

    private suspend fun interFullTaskAd(
        adId: String,
        context: Context,
        option: Map<String, Any>
    ): RewardResult {
        // Works like the reward path but goes through the interstitial/full-screen loader, so a
        // Context is enough here.
        return awaitSingleCallback { callback ->
            InterFullAdHelper.loadAd(adId, context, option) { accept, taskAd, error ->
                callback(RewardResult(accept, taskAd, error))
            }
        }
    }

    /** 处理激励/插全屏全部禁用的情况 */
    private fun handleBothAdsDisabled() {
        (listener as AdCallbackForwarder?)?.forwardFail(-100099, "广告位已全部禁用，请检查option配置是否正确")
    }

    /** 显示激励广告 */
    private fun showRewardAdTask(bidding: MediationAdBase, activity: Activity) {
        (bidding as JlRewardAd).showAd(activity, false)
    }

    /** 显示插全屏广告 */
    private fun showInterFullAdTask(bidding: MediationAdBase, activity: Activity) {
        (bidding as JlInterstitialFullAd).showAd(activity, false)
    }

    /** 上报加载失败信息 */
    private fun reportLoadFailures(rewardLoadTaskAd: RewardResult?, interFullLoadTaskAd: RewardResult?) {
        // The whole object goes out as a string with code -1, which keeps it apart from the
        // -100099 used when both slots are disabled.
        val messageJson = JSONObject().apply {
            val details = JSONArray()

            // An entry is added only for a slot that returned a result, so details can be empty.
            rewardLoadTaskAd?.let {
                details.put(JSONObject().apply {
                    put("placementId", rewardAdId)
                    put("adType", "reward")
                    // A null code or message leaves that key out, because org.json's put with a
                    // null value removes the mapping.
                    put("errorCode", it.error?.code)
                    put("errorMessage", it.error?.msg)
                })
            }

            interFullLoadTaskAd?.let {
                details.put(JSONObject().apply {
                    put("placementId", interFullAdId)
                    put("adType", "interstitial")
                    put("errorCode", it.error?.code)
                    put("errorMessage", it.error?.msg)
                })
            }

            put("message", "激励混竞加载失败")
            put("detail", details)
            put("adTyp", "插全屏混合竞价")
        }
        (listener as AdCallbackForwarder?)?.forwardFail(-1, messageJson.toString())
    }

}
