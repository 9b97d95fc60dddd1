package com.garrilix.common.ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.core.AdConfigLoader
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.AppConfigLoader
import app.core.BannerAdHolder2
import app.core.BannerAdListener
import app.core.BaseItem
import app.core.FeedAdInfo
import app.core.FeedAdLoadListener
import app.core.JlNativeAdWrapper
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.ad.R
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.HeldAtTheGate
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The feed banner as the game page asks for it (its JS calls showSmallFeedAd; the page's view model has it call
 * Mode4WarmupController.showFeedBannerAd): with the ad SDK bound as the splash binds it and the server's feed switch
 * and small-feed id, the GroMore banner's view is bound into the page's ad container.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldAtTheGate.Registry::class])
class BannerAdFlowTest {

    @After
    fun restore() = restoreAdState()

    @Test
    fun theGamePagesBannerIsBoundIntoItsContainer() {
        val page = openGamePage(mapOf("adSwitch" to 1, "adXxlSwitch" to 1), mapOf("feedSmall_id" to "srv-feed-small"))
        val bridge = shadowOf(page.mDatabind.jlWebView).getJavascriptInterface("android") as GameJsInteraction

        bridge.showSmallFeedAd()
        shadowOf(Looper.getMainLooper()).idle()

        val container = page.mDatabind.flAdContainer
        assertEquals(1, container.childCount)
        assertEquals("ad", container.getChildAt(0).findViewById<TextView>(R.id.tv_listitem_ad_title).text.toString())
    }

    @Test
    fun aLoadWithNoAdsIsReportedAsAFailure() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val seen = ArrayList<String>()
        val banner = JlNativeAdWrapper("feed", null)
        banner.adListener = BannerAdHolder2(object : BannerAdListener {
            override fun dislike() = Unit
            override fun onAdClick(feedAdInfo: FeedAdInfo) = Unit
            override fun onAdShow(feedAdInfo: FeedAdInfo) = Unit
            override fun onFail(i: Int, str: String) { seen += "fail:$i" }
            override fun onRenderSuccess(feedAdInfo: FeedAdInfo) { seen += "render" }
        }, activity, FrameLayout(activity))

        FeedAdLoadListener(banner).onFeedAdLoad(emptyList())

        assertEquals(listOf("fail:-1"), seen)
    }

    companion object {
        fun restoreAdState() {
            LocalBackend.state.reset()
            HeldAtTheGate.clear()
            AppConfigLoader.appConfig = AppConfigBean()
            AdConfigLoader.cachedConfig = null
            AdSdkFacade2.delegate = null
        }

        /** The game page, once the server's config and ad ids have come in and the ad SDK is bound as the splash binds it. */
        fun openGamePage(config: Map<String, Any>, adIds: Map<String, String>): GMWebActivity {
            configAndAdsIn(config, adIds)
            return Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        }

        /** The server's config and ad ids in, through the app's own requests, and the ad SDK bound as the splash binds it. */
        fun configAndAdsIn(config: Map<String, Any>, adIds: Map<String, String>) {
            LocalBackend.start()
            LocalBackend.state.config.putAll(config)
            LocalBackend.state.adIds.putAll(adIds)
            // The app defers its config request at the licence gate, which never opens here: a loader is asked to fetch.
            AppConfigLoader(null).fetchConfig()
            HeldAtTheGate.take("Index/appConfig").send()
            HeldAtTheGate.take("Topon/getAppInfo").send()
            AdSdkFacade.init(RuntimeEnvironment.getApplication(), object : BaseItem {
                override fun onSuccess() = Unit
                override fun onFail(code: String, msg: String) = Unit
            })
        }
    }
}
