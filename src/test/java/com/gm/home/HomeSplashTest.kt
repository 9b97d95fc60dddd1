package com.gm.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.garrilix.common.R
import org.robolectric.shadows.ShadowToast
import app.core.AdApiService
import app.core.ApiRequestRouter
import app.core.AppConfigLoader
import app.core.DeviceIdProvider2
import app.core.KvStore
import app.core.Snapshot
import app.core.TypedHolder
import app.core.AuthResultCallback
import com.garrilix.common.bean.PreventAddictionBean
import com.gm.home.helper.PreventAddictionHelper
import com.gm.home.viewmodel.PreventAddictionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.core.ParamsBuilder
import com.garrilix.common.bean.RealNameAuthResultBean
import com.gm.home.activity.HomeSplashRealNameListener
import com.gm.home.dialog.RealNameAuthDialog
import android.view.View
import android.widget.EditText
import com.home.activity.R as HomeR
import app.core.UserManager
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.CallbackRegistry
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.gm.home.activity.HomeSplashActivity
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import java.time.Duration
import java.util.TreeMap

/** S3: the splash screen after the agreement (layout 1). */
@RunWith(RobolectricTestRunner::class)
class HomeSplashTest {
    @After
    fun restore() {
        AppConfigLoader.appConfig = AppConfigBean() // the loaded config is the process's (a static), not the test's
    }

    private fun waitForNext(activity: HomeSplashActivity): Intent? {
        // The config answer and the ad SDK's init come on worker threads: wait for them in real time.
        for (step in 1..300) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return shadowOf(activity).nextStartedActivity ?: continue
        }
        return null
    }

    /**
     * Behind the licence gate: the splash's config request, answered by the server (splash ads on), brings the
     * splash ad up in the page's container; once it is done the tool main page opens and the splash closes.
     */
    @Test
    fun configAnswerShowsTheSplashAdThenTheToolMainPage() {
        LocalBackend.start()
        LocalBackend.state.config["adSwitch"] = 1
        LocalBackend.state.config["storeKpSwitch"] = true
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        val activity = Robolectric.buildActivity(HomeSplashActivity::class.java, Intent().putExtra("launch_action", "")).setup().get()

        val loader = activity.mViewModel.splashAdHelper!!
        val fields = DeviceIdProvider2(17).createRequest(Snapshot(0L, 0L, "")).params
        val api = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = ApiRequestRouter(api, 8).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
        CallbackRegistry().enqueue(call, true, TypedHolder(loader.requestHelper, loader, 7, 0))

        val next = waitForNext(activity)
        assertTrue(activity.mViewModel.splashStarted)
        assertEquals(true, activity.mViewModel.stateLiveData.value) // the splash ad's show reached the page
        assertEquals(ToolTabWebActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** The config failures the splash handles by code, as the request layer hands them to the splash's loader. */
    @Test
    fun configFailureCodes() {
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        fun open() = Robolectric.buildActivity(HomeSplashActivity::class.java, Intent()).setup().get()
        fun fail(activity: HomeSplashActivity, code: Int, message: String) =
            activity.mViewModel.splashAdHelper!!.onFailed(true, code, message)
        fun toastText() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_multiline_msg).text.toString()

        // 11003: the stored user is dropped and the config asked for again.
        val first = open()
        UserManager.onUidChanged("10001")
        val loader = first.mViewModel.splashAdHelper
        fail(first, 11003, "用户不存在")
        assertNull(UserManager.getInstance().getUid())
        assertNotSame(loader, first.mViewModel.splashAdHelper)
        assertFalse(first.isFinishing)

        // 11006 / 11007: the server's message is shown and every page closes.
        fail(first, 11007, "设备异常，请联系客服")
        assertEquals("设备异常，请联系客服", toastText())
        assertTrue(first.isFinishing)

        // 11005 (account deleted) with a message: it is shown, and every page closes a second later.
        val second = open()
        fail(second, 11005, "您已成功注销账号，感谢您的使用！")
        assertEquals("您已成功注销账号，感谢您的使用！", toastText())
        assertFalse(second.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(second.isFinishing)
    }

    /**
     * S4: a config that asks for the real name opens the real-name dialog on the splash; the filled form's request
     * stops at the licence gate, and behind it the server's verdict (adult) closes the dialog and the splash goes on.
     */
    @Test
    fun realNameVerificationFromTheSplash() {
        LocalBackend.start()
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        AppConfigLoader.appConfig = AppConfigBean().apply { is_show_real = 1 }
        val activity = Robolectric.buildActivity(HomeSplashActivity::class.java, Intent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = activity.popupView as RealNameAuthDialog
        assertTrue(dialog.isShow)

        val name = "张三"
        val idCard = "110105199003071239"
        dialog.findViewById<EditText>(HomeR.id.name_edt).setText(name)
        dialog.findViewById<EditText>(HomeR.id.id_card_edt).setText(idCard)
        dialog.findViewById<View>(HomeR.id.ensure_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LocalBackend.requests().none { it.path == "nppa/realNameVerify" })

        val fields = ParamsBuilder(name, idCard, "", 1).createRequest(Snapshot(0L, 0L, "")).params
        val api = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = ApiRequestRouter(api, 0).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
        val listener = HomeSplashRealNameListener(activity)
        CallbackRegistry().enqueue(call, false, TypedHolder(AuthResultCallback({ listener.onAuthSuccess(it as RealNameAuthResultBean?) }, {}), null, 7))
        for (step in 1..100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (AppConfigLoader.appConfig.is_show_real == 2) break
        }
        assertEquals(2, AppConfigLoader.appConfig.is_show_real)
        assertFalse(dialog.isShow)
        // The splash goes on (splash ads off in this config: straight to the tool main page).
        assertEquals(ToolTabWebActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** S5: a minor past the play-time limit (the config's tip) gets the limit dialog on the splash, which stops there. */
    @Test
    fun playTimeLimitStopsTheSplash() {
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        AppConfigLoader.appConfig = com.google.gson.Gson().fromJson(
            """{"is_show_prevent_addiction":1,"is_adult":false,"tip":{"title":"防沉迷提示","content":"今日游戏时长已用完"}}""",
            AppConfigBean::class.java)
        val activity = Robolectric.buildActivity(HomeSplashActivity::class.java, Intent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        assertNull(activity.mViewModel.splashAdHelper) // no config request, no splash ad
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * S5: once the splash has its config (behind the licence gate, a minor's: anti-addiction on, no tip), each second
     * of play is added to the stored play time; at 120 s the stored total is reported (the request stops before the
     * server). Behind it, the server's answer to that report takes the confirmed seconds off the stored total.
     */
    @Test
    fun minorsPlayTimeIsReportedAndTheConfirmedSecondsSubtracted() {
        LocalBackend.start()
        LocalBackend.state.config["is_show_prevent_addiction"] = 1
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        val key = "KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION"
        val helper = PreventAddictionHelper.getInstance()
        // The counting coroutine runs on the main looper here, so Robolectric's clock drives its one-second ticks.
        val scopeField = PreventAddictionHelper::class.java.getDeclaredField("scope").apply { isAccessible = true }
        val counting = CoroutineScope(Dispatchers.Main + SupervisorJob())
        val original = scopeField.get(helper)
        scopeField.set(helper, counting)
        try {
            val activity = Robolectric.buildActivity(HomeSplashActivity::class.java, Intent()).setup().get()
            val loader = activity.mViewModel.splashAdHelper!!
            val fields = DeviceIdProvider2(17).createRequest(Snapshot(0L, 0L, "")).params
            val api = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
            @Suppress("UNCHECKED_CAST")
            val call = ApiRequestRouter(api, 8).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
            CallbackRegistry().enqueue(call, true, TypedHolder(loader.requestHelper, loader, 7, 0))
            for (step in 1..250) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.mViewModel.resultLiveData.value == true) break
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130))
        } finally {
            counting.cancel()
            shadowOf(Looper.getMainLooper()).idle()
            scopeField.set(helper, original)
            LocalBackend.state.config["is_show_prevent_addiction"] = 0 // the backend's state is the process's
        }
        assertEquals(130, KvStore.getInt(key, 0))
        assertTrue(LocalBackend.requests().none { it.path == "Users/fcmTip" })

        // Behind the gate: the report's own fields (GameRequestTask kind 1; the real request stops at the licence
        // gate), answered by the server, reach the helper as the view model hands them on.
        val fields = mapOf("uid" to "10002", "curr_use_time" to "120")
        val api = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = ApiRequestRouter(api, 6).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
        val vm = (PreventAddictionHelper::class.java.getDeclaredField("vm\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<*>).value as PreventAddictionViewModel
        CallbackRegistry().enqueue(call, false, TypedHolder(AuthResultCallback({ result ->
            val bean = result as PreventAddictionBean?
            bean?.reportSuccessTime = 120
            vm.reportLiveData.value = bean
        }, {}), null, 7))
        for (step in 1..100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            if (KvStore.getInt(key, 0) != 130) break
        }
        assertEquals("120", LocalBackend.requests().last { it.path == "Users/fcmTip" }.field("curr_use_time"))
        assertEquals(10, KvStore.getInt(key, 0))
    }
}
