package com.selderen.dwzjjh.wxapi

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.AppConfig
import app.core.AppSessionManager
import app.core.AuthFailureEvent
import app.core.EventDispatcher
import app.core.KeyValue
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.common.network.HeldAtTheGate
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WeChatApiHost
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    private val events = ArrayList<Any>()
    private var page: GMWebActivity? = null

    @Subscribe
    fun onKeyValue(event: KeyValue) {
        events.add(event)
    }

    @Subscribe
    fun onAuthFailure(event: AuthFailureEvent) {
        events.add(event)
    }

    @Before
    fun register() {
        // Earlier tests' pages are still open in this process: close them as the app does, or they hear WeChat's answer too.
        AppSessionManager.finishAllActivity()
        EventDispatcher.getDefault().register(this)
    }

    @After
    fun unregister() {
        EventDispatcher.getDefault().unregister(this)
        AppConfig.appId = ""
        AppConfig.appSecret = ""
        HeldAtTheGate.clear()
        page?.mViewModel?.clear()
    }

    /**
     * The game page's loginWx asks WeChat to sign in; WXEntryActivity posts WeChat's code with the pair code
     * from the state, the code is exchanged at WeChat's API (its stand-in) for the user's profile, and once the
     * server has bound it (behind the licence gate) the page hears loginWxSuccess with the profile.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun loginFromTheGamePageEndsInItsSuccessCallback() {
        val uid = HeldAtTheGate.signIn("wechat-login")
        WeChatApiHost.start()
        AppConfig.appId = "wx0login"
        AppConfig.appSecret = "secret0login"
        val app = ApplicationProvider.getApplicationContext<Application>()
        val game = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        page = game
        val webView = game.mDatabind.jlWebView
        (shadowOf(webView).getJavascriptInterface("android") as GameJsInteraction).loginWx()
        shadowOf(Looper.getMainLooper()).idle()
        val answer = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == WXEntryActivity::class.java.name }
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()
        assertEquals("1000", (events.single() as KeyValue).value)
        assertTrue(activity.isFinishing)

        val bind = HeldAtTheGate.take("Users/bindwx")
        val openId = WeChatApiHost.openIdFor("wx0login")
        assertEquals(listOf(uid, openId), listOf("uid", "openid").map { bind.fields[it] })
        bind.send()
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.startsWith("javascript:loginWxSuccess('") && url.contains(openId))
    }

    /** A cancelled login tells the user and posts the failure instead of a code. */
    @Test
    fun cancelledLoginPostsFailure() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        activity.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; state = "wechat_sdk_bind_1000" })

        assertTrue(events.single() is AuthFailureEvent)
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
