package com.garrilix.common.ad

import android.content.Intent
import android.os.Looper
import app.core.AdIdProvider
import app.core.KvStore
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.gm.home.activity.HomeSplashActivity
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The ad ids, from the app's start behind the licence gate: the splash's config answer leads to the app's ad-id
 * request (AppConfigLoader's second stage), whose answer brings the ids the server holds into the app's ad-id
 * store; the splash ad is then asked for under the server's id.
 */
@RunWith(RobolectricTestRunner::class)
class AdIdConfigTest {

    @After
    fun restore() = BannerAdFlowTest.restoreAdState()

    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun theServersAdIdsReachTheStoreAndTheSplashAdIsAskedForWithThem() {
        restore() // nothing cached by an earlier test
        LocalBackend.start()
        LocalBackend.state.config["adSwitch"] = 1
        LocalBackend.state.config["storeKpSwitch"] = true
        LocalBackend.state.adIds.putAll(mapOf("splash_id" to "fail-srv-splash", "reward_id" to "srv-reward"))
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java, Intent().putExtra("launch_action", "")).setup().get()

        // The app defers its config request at the licence gate (ConfigRunnable), which never opens here, so it never
        // builds it: the splash's own loader is asked to fetch, and the request it builds is held and answered.
        splash.mViewModel.splashAdHelper!!.fetchConfig()
        HeldAtTheGate.take("Index/appConfig").send()
        // Its answer leads to the app's ad-id request.
        HeldAtTheGate.take("Topon/getAppInfo").send()
        assertEquals("fail-srv-splash", AdIdProvider.getSplashAdId())
        assertEquals("srv-reward", AdIdProvider.getRewardAdId())
        // The splash ad is asked for under the server's id, which gets no fill: the page goes on without it.
        var next: Intent? = null
        HeldAtTheGate.settle(6000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(splash).nextStartedActivity
            next != null
        }
        assertEquals(ToolTabWebActivity::class.java.name, next?.component?.className)
        assertNotEquals(true, splash.mViewModel.stateLiveData.value)
        // The no-fill is reported to the server under the splash's id, with the SDK's code.
        val failure = HeldAtTheGate.take("Advert/errReport")
        assertEquals("fail-srv-splash", failure.fields["ad_poi"])
        assertEquals("20001", failure.fields["err_code"])
    }
}
