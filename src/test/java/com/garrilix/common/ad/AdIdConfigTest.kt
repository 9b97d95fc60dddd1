package com.garrilix.common.ad

import android.content.Intent
import android.os.Looper
import app.core.AdApiService
import app.core.AdConfigLoader
import app.core.AdIdProvider
import app.core.AdSdkFacade2
import app.core.ApiRequestRouter
import app.core.AppConfigLoader
import app.core.DeviceIdProvider2
import app.core.KvStore
import app.core.Snapshot
import app.core.TypedHolder
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.CallbackRegistry
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.gm.home.activity.HomeSplashActivity
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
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
import retrofit2.Call
import java.time.Duration
import java.util.TreeMap

/**
 * A0-A2 ad ids, from the app's start behind the licence gate: the splash's config answer leads to the app's ad-id
 * request (AppConfigLoader's second stage), whose answer brings the ids the server holds into the app's ad-id
 * store; the splash ad is then asked for under the server's id.
 */
@RunWith(RobolectricTestRunner::class)
class AdIdConfigTest {

    @After
    fun restore() {
        LocalBackend.state.reset()
        HeldAtTheGate.clear()
        AppConfigLoader.appConfig = AppConfigBean()
        AdConfigLoader.cachedConfig = null
        AdSdkFacade2.delegate = null
    }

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

        // The splash's config request waits at the gate; the server's answer is handed to the splash's loader.
        val loader = splash.mViewModel.splashAdHelper!!
        val fields = DeviceIdProvider2(17).createRequest(Snapshot(0L, 0L, "")).params
        val api = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = ApiRequestRouter(api, 8).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
        CallbackRegistry().enqueue(call, true, TypedHolder(loader.requestHelper, loader, 7, 0))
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
    }
}
