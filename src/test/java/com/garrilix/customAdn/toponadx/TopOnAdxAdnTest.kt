package com.garrilix.customAdn.toponadx

import android.app.Activity
import android.os.Looper
import com.anythink.core.api.ATSDK
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** GroMore creates the TopOn ADX network by class name, inits it, loads a reward ad at its price and shows it. */
@RunWith(RobolectricTestRunner::class)
class TopOnAdxAdnTest {

    @Test
    fun initLoadsAtTheAdxPriceAndShowsThroughRewardAndClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = Class.forName("com.garrilix.customAdn.toponadx.AdxAdapterProxy")
            .getDeclaredConstructor().newInstance() as AdxAdapterProxy
        init.initializeADN(activity, MediationCustomInitConfig("topon-app", "topon-key"), emptyMap())
        assertTrue(init.isInitSuccess)
        assertTrue(ATSDK.isStarted())
        assertEquals(2, ATSDK.getPersonalizedAdStatus())
        assertTrue(ATSDK.getDeniedUploadDeviceInfo().containsAll(listOf("android_id", "imei", "oaid", "mac")))

        val reward = AdxRewardAdAdapter()
        reward.load(activity, AdSlot.Builder().build(), MediationCustomServiceConfig("adx-reward"))
        shadowOf(Looper.getMainLooper()).idle()
        // eCPM in yuan is handed to GroMore in cents.
        assertEquals(150.0, reward.biddingPrice, 0.001)

        reward.showAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loadSuccess", "show", "complete", "reward", "close"), reward.events)
    }

    @Test
    fun noFillIsReportedAsLoadFailByEachBridge() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val interstitial = AdxInterstitialAdAdapter()
        interstitial.load(activity, AdSlot.Builder().build(), MediationCustomServiceConfig("fail-inter"))
        val reward = AdxRewardAdAdapter()
        reward.load(activity, AdSlot.Builder().build(), MediationCustomServiceConfig("fail-reward"))
        val splash = AdxSplashAdAdapter()
        splash.load(activity, AdSlot.Builder().build(), MediationCustomServiceConfig("fail-splash"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(List(3) { listOf("loadFail") }, listOf(interstitial.events, reward.events, splash.events))
    }
}
