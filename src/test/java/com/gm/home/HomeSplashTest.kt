package com.gm.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.garrilix.common.R
import org.robolectric.shadows.ShadowToast
import app.core.AdSdkFacade2
import app.core.ClickDebounce
import app.core.AppConfigLoader
import app.core.KvStore
import com.gm.home.dialog.RealNameAuthDialog
import android.view.View
import android.widget.EditText
import com.home.activity.R as HomeR
import app.core.UserManager
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.gm.home.activity.HomeSplashActivity
import local.backend.LocalBackend
import org.junit.After
import org.junit.Before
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
import org.robolectric.annotation.Config
import java.time.Duration

/** The splash screen after the agreement (layout 1). */
@RunWith(RobolectricTestRunner::class)
class HomeSplashTest {
    @Before
    @After
    fun restore() {
        AppConfigLoader.appConfig = AppConfigBean() // the loaded config is the process's (a static), not the test's
        LocalBackend.state.reset()
        HeldAtTheGate.clear()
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

    /** The splash's config request, held at the licence gate and answered, then the ad-id request its answer makes. */
    private fun answerTheConfig(activity: HomeSplashActivity) {
        // On the app's start ConfigRunnable waits for the licence gate, which refuses it before the request is built:
        // the loader builds it as the gate would let it (fetchConfig), and it is held at the gate.
        HeldAtTheGate.clear()
        activity.mViewModel.splashAdHelper!!.fetchConfig()
        HeldAtTheGate.take("Index/appConfig").send()
        HeldAtTheGate.take("Topon/getAppInfo").send()
    }

    /**
     * Behind the licence gate: the splash's config answer (splash ads on) starts the ad SDK through the GroMore
     * adapter and brings the splash ad up in the page's container; once it is done the tool main page opens and the
     * splash closes.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun configAnswerShowsTheSplashAdThenTheToolMainPage() {
        LocalBackend.start()
        LocalBackend.state.config["adSwitch"] = 1
        LocalBackend.state.config["storeKpSwitch"] = true
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        val activity = Robolectric.buildActivity(HomeSplashActivity::class.java, Intent().putExtra("launch_action", "")).setup().get()
        answerTheConfig(activity)

        val next = waitForNext(activity)
        assertTrue(AdSdkFacade2.isSDKInit())
        assertTrue(activity.mViewModel.splashStarted)
        assertEquals(true, activity.mViewModel.stateLiveData.value) // shown once the ad's view is in the page's window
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
     * A config that asks for the real name opens the real-name dialog on the splash; the filled form's request
     * stops at the licence gate, and behind it the server's verdict (adult) closes the dialog and the splash goes on.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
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
        // The form takes a few seconds to fill (a tap within 3 s of the last is dropped; Robolectric's clock restarts
        // each test, so an earlier test's tap is forgotten first).
        ClickDebounce.lastClickTime = -1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        HeldAtTheGate.clear()
        dialog.findViewById<View>(HomeR.id.ensure_btn).performClick()
        val verify = HeldAtTheGate.take("nppa/realNameVerify")
        assertEquals(name, verify.fields["name"])
        assertEquals(idCard, verify.fields["id_card"])

        verify.send()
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

    /** A minor past the play-time limit (the config's tip) gets the limit dialog on the splash, which stops there. */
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
     * The config answer for a minor starts the play-time counting on the splash; after 120 s the helper reports the
     * seconds it stored (the request waits at the licence gate), and behind it the server's answer takes the
     * confirmed seconds off the stored total.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun minorsPlayTimeIsReportedAndTheConfirmedSecondsSubtracted() {
        LocalBackend.start()
        LocalBackend.state.config["is_show_prevent_addiction"] = 1
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        val key = "KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION"
        answerTheConfig(Robolectric.buildActivity(HomeSplashActivity::class.java, Intent()).setup().get())

        HeldAtTheGate.settle(125_000) { KvStore.getInt(key, 0) >= 120 } // one second counted a second, in real time
        val report = HeldAtTheGate.take("Users/fcmTip")
        assertEquals("120", report.fields["curr_use_time"])
        report.send()
        assertTrue(KvStore.getInt(key, 0) in 0..5) // the seconds counted since the report
    }
}
