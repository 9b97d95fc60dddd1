package com.selderen.dwzjjh.wxapi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AppConfig
import app.core.AuthFailureEvent
import app.core.EventDispatcher
import app.core.KeyValue
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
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
@Config(application = com.garrilix.common.app.AppKT::class)
class WXEntryActivityTest {
    private val events = ArrayList<Any>()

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
        EventDispatcher.getDefault().register(this)
    }

    @After
    fun unregister() {
        EventDispatcher.getDefault().unregister(this)
    }

    /** M6: WeChat answers a bind login; WXEntryActivity posts the auth code with the pair code from the state. */
    @Test
    fun loginAnswerPostsCodeAndPairCode() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val api = WXAPIFactory.createWXAPI(app, AppConfig.appId, false)
        api.registerApp(AppConfig.appId)
        api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "wechat_sdk_bind_1000" })
        val answer = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()

        val event = events.single() as KeyValue
        assertTrue(event.key.isNotEmpty())
        assertEquals("1000", event.value)
        assertTrue(activity.isFinishing)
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
