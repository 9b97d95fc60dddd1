package com.garrilix.common.ad

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.core.AdFlowContext
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.AppConfigLoader
import app.core.BaseItem
import app.core.ReportParams
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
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
 * A8, the game page's native feed (GameJsInteraction's showNativeFeedAd → Mode4WarmupController.showNativeFeedAd):
 * with the ad SDK bound by the splash and the server's dialog-feed switch on, the feed ad is loaded through GroMore,
 * bound into the page's container and the page hears the exposure; with the switch off the container is hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldAtTheGate.Registry::class])
class NativeFeedAdFlowTest {

    private class Flow : AdFlowContext {
        val seen = ArrayList<String>()
        override fun onSuccess(first: String?, second: String?) { seen += "success" }
        override fun onError2(message: String?) { seen += "error:$message" }
        override fun onClose() { seen += "close" }
        override fun onShow(adType: AdType, first: String?, second: String?) { seen += "show:${adType.name}" }
        override fun onClick(first: String?, second: String?) { seen += "click" }
        override fun onReward(first: String?, second: String?, third: String?) { seen += "fail:$first:$second" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun serverConfig(dialogFeed: Int) {
        LocalBackend.start()
        LocalBackend.state.config.putAll(mapOf("adSwitch" to 1, "winpop_xxlad" to dialogFeed))
        // The app defers its config request at the licence gate, which never opens here: a loader is asked to fetch.
        AppConfigLoader(null).fetchConfig()
        HeldAtTheGate.take("Index/appConfig").send()
    }

    private fun showFromThePage(flow: Flow): FrameLayout {
        AdSdkFacade.init(RuntimeEnvironment.getApplication(), object : BaseItem {
            override fun onSuccess() = Unit
            override fun onFail(code: String, msg: String) = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        val container = FrameLayout(activity)
        Mode4WarmupController.showNativeFeedAd(activity, container, flow, ReportParams("game"))
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    @After
    fun restore() {
        LocalBackend.state.reset()
        HeldAtTheGate.clear()
        AppConfigLoader.appConfig = AppConfigBean()
        AdSdkFacade2.delegate = null
    }

    @Test
    fun nativeFeedIsBoundAndItsExposureReachesThePage() {
        serverConfig(dialogFeed = 1)
        val flow = Flow()
        val container = showFromThePage(flow)
        assertEquals(1, container.childCount)
        assertEquals(listOf("show:FEED"), flow.seen)
    }

    @Test
    fun withTheDialogFeedSwitchOffTheContainerIsHidden() {
        serverConfig(dialogFeed = 0)
        val flow = Flow()
        val container = showFromThePage(flow)
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)
        assertEquals(emptyList<String>(), flow.seen)
    }
}
