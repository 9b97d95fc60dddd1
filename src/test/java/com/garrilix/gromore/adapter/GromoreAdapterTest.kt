package com.garrilix.gromore.adapter

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import app.core.AdInfo
import app.core.AdSlotListener
import app.core.BaseItem
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A0: the GroMore SDK is initialised through the adapter; A1: a splash ad is shown into its container. */
@RunWith(RobolectricTestRunner::class)
class GromoreAdapterTest {

    private class Events : AdSlotListener, BaseItem {
        val seen = ArrayList<String>()
        override fun onEcpmInfo(adType: AdType, ecpmInfo: ConvertEcpm) { seen += "show:$adType" }
        override fun onAdEvent(adType: AdType, ecpmInfo: ConvertEcpm) { seen += "click" }
        override fun onAdSuccess(adType: AdType, ecpmInfo: AdInfo) { seen += "done" }
        override fun reportEcpm(adType: AdType, ecpmValue: String?, ecpmInfoId: String?) { seen += "fail:$ecpmValue" }
        override fun onSuccess() { seen += "init" }
        override fun onFail(code: String, msg: String) { seen += "initFail:$code" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sdkInitsAndASplashIsShownIntoItsContainer() {
        val adapter = GromoreAdapter()
        val events = Events()
        adapter.init(RuntimeEnvironment.getApplication() as Application, mapOf("gromore_appId" to "5001", "userId" to "u1"), events, null, false)
        idle()
        assertEquals(listOf("init"), events.seen)

        // The splash view reports its show once on screen: the container sits in the activity, as the splash page's does.
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        adapter.showSplashAd(activity, "splash-1", container, mapOf("userId" to "u1"), events)
        idle()
        assertTrue(events.seen.toString(), events.seen.contains("show:SPLASH"))
        assertEquals(1, container.childCount)
    }
}
