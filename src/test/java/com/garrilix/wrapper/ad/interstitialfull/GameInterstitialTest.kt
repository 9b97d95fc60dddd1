package com.garrilix.wrapper.ad.interstitialfull

import android.os.Looper
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.AppConfigLoader
import app.core.BaseItem
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.utils.GsonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** As the player reaches it: the game page asks for an interstitial, it is shown and its close reaches the page. */
@RunWith(RobolectricTestRunner::class)
class GameInterstitialTest {

    @After
    fun restore() {
        AppConfigLoader.appConfig = AppConfigBean()
        AdSdkFacade2.delegate = null
    }

    @Test
    fun theGamePagesInterstitialIsShownAndItsCloseReachesThePage() {
        // The splash has bound the ad SDK; the server's config turns the interstitial on.
        AdSdkFacade.init(RuntimeEnvironment.getApplication(), object : BaseItem {
            override fun onSuccess() = Unit
            override fun onFail(code: String, msg: String) = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        AppConfigLoader.appConfig = GsonUtil.jsonToBean("""{"adSwitch":1,"adCqpSwitch":1}""", AppConfigBean::class.java)!!
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val webView = activity.mDatabind.jlWebView
        val bridge = shadowOf(webView).getJavascriptInterface("android") as GameJsInteraction

        bridge.showInterFullAd("s1", "t1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertEquals("javascript:onInterFullAdClose('s1','100\\u002e0')", shadowOf(webView).lastLoadedUrl)
    }
}
