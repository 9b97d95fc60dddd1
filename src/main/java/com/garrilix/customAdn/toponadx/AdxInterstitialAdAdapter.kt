package com.garrilix.customAdn.toponadx

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

/**
 * Bridges an ATInterstitial ad into the custom interstitial loader: loads by slot id, reports a
 * price, and forwards show, click and close events.
 */
class AdxInterstitialAdAdapter : MediationCustomInterstitialLoader() {
    val TAG = "adn_AdxInterstitialAdAdapter"
    var mInterstitialAd: ATInterstitial? = null

    /**
     * 插屏广告加载接口 用于渠道商接入插屏广告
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

        // A missing service config gives an empty slot id rather than stopping the load.
        val slotId = serviceConfig?.getADNNetworkSlotId() ?:""
        // Each load replaces the earlier ad object, so showAd always uses the latest one.
        mInterstitialAd = ATInterstitial(context, slotId)
        mInterstitialAd?.setAdListener(mAdListener)
        mInterstitialAd?.load()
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
        // Only the base handling runs; the bid result leaves this adapter's state unchanged.
        super.receiveBidResult(isWin, winPrice, lossReason, adnId)
        adnId.toString()
    }

    /**
     * 展示广告
     */
    override fun showAd(activity: Activity?) {
        activity.toString()
        // Does nothing if load has not been called.
        mInterstitialAd?.show(activity)
    }

    /**
     * 广告监听
     */
    private val mAdListener = object: ATInterstitialListener {
        override fun onInterstitialAdLoaded() {
            //On the callback of successful ATInterstitial loading, you can use this method to get some information of the current ad source (the corresponding information is in ATAdInfo) .
            val status: ATAdStatusInfo? = mInterstitialAd?.checkAdStatus()
            val adInfo = status?.getATTopAdInfo()
            // eCPM is multiplied by 100 before reporting, e.g. 1.5 becomes 150.0; with no top ad
            // info the price is 0.0.
            val price = adInfo?.getEcpm()?.times(100) ?:0.0
            adInfo?.getCurrency()
            TAG
            callLoadSuccess(price)
        }

        override fun onInterstitialAdLoadFail(error: AdError?) {
            //An error callback with an ATInterstitial ad loading failure.
            TAG
            error?.getCode()
            error?.getDesc()
            error?.getPlatformMSG()
            callLoadFail(error?.getCode()?.toIntOrNull() ?: -1, error?.getDesc())
        }

        override fun onInterstitialAdClicked(entity: ATAdInfo?) {
            //Ad click callback.
            callInterstitialAdClick()
        }

        override fun onInterstitialAdShow(entity: ATAdInfo?) {
            //Ad display callback.
            callInterstitialShow()
        }

        override fun onInterstitialAdClose(entity: ATAdInfo?) {
            //Ad close callback.
            callInterstitialClosed()
        }

        override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {

        }

        override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {

        }

        override fun onInterstitialAdVideoError(error: AdError?) {

        }

    }
}
