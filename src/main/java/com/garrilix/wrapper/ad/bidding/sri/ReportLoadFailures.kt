package com.garrilix.wrapper.ad.bidding.sri

import app.core.AdListenerWrapper2
import app.core.AdSlotRouter
import app.core.RewardResult
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds one JSON failure report for the reward, interstitial and splash loads. Only non-null
 * results get an entry, so detail may be an empty array.
 */
private suspend fun AdSlotRouter.reportLoadFailures(
    rewardLoadTaskAd: Ref.ObjectRef<RewardResult?>,
    interFullLoadTaskAd: Ref.ObjectRef<RewardResult?>,
    splashLoadTaskAd: Ref.ObjectRef<RewardResult?>
) {
    val error = JSONObject()
    val errorArr = JSONArray()
    var errorItem: JSONObject

    if (rewardLoadTaskAd.element != null) {
        errorItem = JSONObject()
        errorItem.put("placementId", rewardAdId)
        errorItem.put("adType", "reward")
        // When error is null, code and msg are null too; org.json's put with a null value drops
        // the key, so an entry may lack errorCode or errorMessage.
        errorItem.put("errorCode", rewardLoadTaskAd.element?.error?.code)
        errorItem.put("errorMessage", rewardLoadTaskAd.element?.error?.msg)
        errorArr.put(errorItem)
    }

    if (interFullLoadTaskAd.element != null) {
        errorItem = JSONObject()
        errorItem.put("placementId", interFullAdId)
        errorItem.put("adType", "interstitial")
        errorItem.put("errorCode", interFullLoadTaskAd.element?.error?.code)
        errorItem.put("errorMessage", interFullLoadTaskAd.element?.error?.msg)
        errorArr.put(errorItem)
    }

    if (splashLoadTaskAd.element != null) {
        errorItem = JSONObject()
        errorItem.put("placementId", splashAdId)
        errorItem.put("adType", "splash")
        errorItem.put("errorCode", splashLoadTaskAd.element?.error?.code)
        errorItem.put("errorMessage", splashLoadTaskAd.element?.error?.msg)
        errorArr.put(errorItem)
    }

    // 把数组放到主对象中
    error.put("message", "激励插屏开屏混竞加载失败")
    error.put("detail", errorArr)
    error.put("adTyp", "插全屏混合竞价")
    // Sent only when interstitialAd is set, and the cast throws unless it is an
    // AdListenerWrapper2.
    interstitialAd?.let {
        (it as AdListenerWrapper2).dispatchFail(-1, error.toString())
    }
}
