/*
 * Adapts an ATSDK rewarded video ad to the mediation SDK's custom reward loader. load creates an
 * ATRewardVideoAd for the network slot id, attaches the shared listener and starts loading. The
 * listener turns ATSDK callbacks into the matching mediation calls: load success with a price,
 * load failure, show, completion, error, click, close and reward. showAd uses the ad in mRewardAd,
 * and each load replaces it.
 */
package com.garrilix.customAdn.toponadx

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationRewardItem
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

class AdxRewardAdAdapter : MediationCustomRewardVideoLoader() {
    val TAG = "adn_AdxRewardAdAdapter"
    /**
     * Holds the ad from the latest load; while it is null, showAd does nothing.
     */
    var mRewardAd: ATRewardVideoAd? = null

    /**
     * 激励广告加载接口 用于渠道商接入激励广告
     * @param context   上下文对象
     * @param adSlot  广告对应的adSlot对象
     * @param serviceConfig  该广告对应的渠道商信息，id等
     */
    override fun load(
        context: Context?,
        adSlot: AdSlot?,
        serviceConfig: MediationCustomServiceConfig?
    ) {
        context.toString()
        adSlot.toString()
        serviceConfig.toString()

        // A missing config or slot id falls back to an empty string.
        val slotId = serviceConfig?.getADNNetworkSlotId() ?:""
        mRewardAd = ATRewardVideoAd(context, slotId)
        mRewardAd?.setAdListener(mAdListener)
        mRewardAd?.load()
    }

    /**
     * 媒体侧为自身渠道以外的各个渠道商返回竞价结果
     * @param isWin  该渠道是否竞价成功
     */
    override fun receiveBidResult(
        isWin: Boolean,
        winPrice: Double,
        lossReason: Int,
        adnId: Map<String, Any>?
    ) {
        // Hands the bid result to the base loader; nothing in this adapter changes on a win or a
        // loss.
        super.receiveBidResult(isWin, winPrice, lossReason, adnId)
        adnId.toString()
    }

    /**
     * 展示广告
     */
    override fun showAd(activity: Activity?) {
        activity.toString()
        mRewardAd?.show(activity)
    }

    /**
     * 广告监听
     */
    private val mAdListener = object: ATRewardVideoListener{
        override fun onRewardedVideoAdLoaded() {
            //On the callback of successful ATRewardVideoAd loading, you can use this method to get some information of the current ad source (the corresponding information is in ATAdInfo) .
            val status: ATAdStatusInfo? = mRewardAd?.checkAdStatus()
            val adInfo = status?.getATTopAdInfo()
            // The top ad's eCPM is multiplied by 100 before reporting, so 1.25 becomes 125.0. A
            // missing status, ad info or eCPM reports 0.0.
            val price = adInfo?.getEcpm()?.times(100) ?:0.0
            adInfo?.getCurrency()
            TAG
            callLoadSuccess(price)
        }

        override fun onRewardedVideoAdFailed(error: AdError?) {
            //An error callback with an ATRewardVideoAd ad loading failure.
            TAG
            error?.getCode()
            error?.getDesc()
            error?.getPlatformMSG()
            // The error code string is parsed to an Int, so "2001" gives 2001. A null error or a
            // non-numeric code gives -1.
            callLoadFail(error?.getCode()?.toIntOrNull() ?: -1, error?.getDesc())
        }

        override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
            //Ad display callback.
            callRewardVideoAdShow()
        }

        // Maps the end of playback to video completion, which is reported apart from the reward
        // callback.
        override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
            //播放结束回调
            callRewardVideoComplete()
        }

        override fun onRewardedVideoAdPlayFailed(error: AdError?, entity: ATAdInfo?) {
            //An error callback with an ATRewardedVideoAdPlayFailed ad playback failure。
            TAG
            error?.getCode()
            error?.getDesc()
            // Reports the playback failure without passing on the error code or description.
            callRewardVideoError()
        }

        override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
            //广告关闭回调
            callRewardVideoAdClosed()
        }

        override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
            //广告点击回调
            callRewardVideoAdClick()
        }

        // Each onReward forwards a reward item that always claims verification, with amount 0 and
        // no custom data, whatever the ATAdInfo holds.
        override fun onReward(entity: ATAdInfo?) {
            //获得激励回调,应该在这里发放奖励
            callRewardVideoRewardVerify(object : MediationRewardItem {
                override fun rewardVerify(): Boolean {
                    return true
                }

                override fun getAmount(): Float {
                    return 0f
                }

                override fun getRewardName(): String {
                    return ""
                }

                override fun getCustomData(): Map<String, Any>? {
                    return null
                }
            })
        }

    }
}
