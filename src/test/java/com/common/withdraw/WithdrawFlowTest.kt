package com.common.withdraw

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.core.ALiAccessTokenEvent
import app.core.AccountApi
import app.core.AppConfig
import app.core.ApiCallFactory
import app.core.AuthContext
import app.core.ErrorCallback
import app.core.EventDispatcher
import app.core.InterruptEvent
import app.core.KvStore
import app.core.ParamsBuilder
import app.core.ReportParamsProvider
import app.core.RetrofitApiCall
import app.core.Snapshot
import app.core.UserManager
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.ZfbAuthBean
import com.garrilix.common.network.CallbackRegistry
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.common.utils.ali.AliAuthHelper
import com.prilarix.sdk.http.HttpModule
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
import com.selderen.dwzjjh.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.openapi.WeChatApiHost
import local.backend.LocalBackend
import local.backend.MoneyPaths
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import java.util.TreeMap

/** Withdrawal jobs (M4, M5) on the withdraw view model, at and behind the licence gate: the SDK encrypts nothing here. */
@RunWith(RobolectricTestRunner::class)
class WithdrawFlowTest {
    private companion object {
        const val UID = "100001"
    }

    private val events = ArrayList<String?>()
    private lateinit var activity: Activity
    private lateinit var model: WithdrawBaseViewModel

    @Subscribe
    fun onInterrupt(event: InterruptEvent) {
        events.add(event.type)
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        model = WithdrawBaseViewModel()
        model.attachActivity(activity)
        EventDispatcher.getInstance().register(this)
    }

    @After
    fun tearDown() {
        EventDispatcher.getInstance().unregister(this)
        model.clear()
        AppConfig.appId = ""
        AppConfig.appSecret = ""
        HeldAtTheGate.clear()
    }

    /** The withdraw flow's toasts are ToastUtils2's centred toasts: their text is in the custom view. */
    private fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garrilix.common.R.id.toastText)?.text?.toString()

    private fun settle() {
        val deadline = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** M4 from the game's withdraw call: the request is refused by the gate and the flow is interrupted. */
    @Test
    fun withdrawToBoundWeChatEndsAtTheLicenceGate() {
        model.beginWithdraw(WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 1, bind_wx = true, prepay = 0), 0)
        settle()
        assertEquals(true, model.interruptLiveData.value)
        assertFalse(model.isWithdrawing)
        assertEquals(listOf<String?>("EVENT_TYPE_INTERRUPT"), events)
        assertEquals("SDK未授权，无法提供服务", latestToastText())
    }

    /** Sends [params] as the app builds them, unencrypted (behind the gate), through [factory] to [callback]. */
    private fun sendBehindTheGate(params: ReportParamsProvider, factory: ApiCallFactory, callback: ErrorCallback) {
        @Suppress("UNCHECKED_CAST")
        val call = factory.createCall(TreeMap(params.createRequest(Snapshot(0L, 0L, UID)).params)) as Call<QdResponse<Any>>
        CallbackRegistry().enqueue(call, false, callback)
    }

    /**
     * M5: an unbound Alipay asks the server for the auth string first; the refused request ends the bind. Behind the
     * gate the server's auth string goes to Alipay, whose authorisation result reaches AliPay/userAuth: the user is
     * bound and the withdrawal goes on (to the gate).
     */
    @Test
    fun unboundAlipayBindsThroughAlipayBehindTheGate() {
        LocalBackend.start()
        HttpModule.init(activity.application)
        MoneyPaths.reset()
        KvStore.putString("KEY_UID", UID)
        val info = WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 2, bind_zfb = false, prepay = 0)
        model.beginWithdrawLegacy(info, 0)
        settle()
        assertEquals(true, model.interruptLiveData.value)
        assertEquals("绑定失败，请稍后再试！", latestToastText())
        events.clear()

        // Behind the gate, as requestPrepay asks, AuthResultCallback hands the auth string to Alipay and
        // RequestInvoker sends Alipay's answer on.
        val api = RetrofitApiManager.getInstance().getApiService(AccountApi::class.java)
        var authStr: String? = null
        sendBehindTheGate(ParamsBuilder(null, null, null, 13), RetrofitApiCall(api, 0), object : ErrorCallback {
            override fun onFailed(show: Boolean, code: Int, message: String) = Unit
            override fun onSuccess(result: Any?, code: Int, message: String?) {
                authStr = (result as ZfbAuthBean).auth_str
            }
        })
        settle()
        var alipay: ALiAccessTokenEvent? = null
        AliAuthHelper.authenticate(activity, authStr!!, { alipay = it }, { })
        settle()
        val answer = alipay!!
        sendBehindTheGate(ParamsBuilder(answer.userId, answer.aLiPayOpenId, answer.authCode, 4), RetrofitApiCall(api, 3),
            AuthContext(activity, model).callback!!)
        settle()

        val bind = LocalBackend.requests().last()
        assertEquals("AliPay/userAuth", bind.path)
        assertEquals(answer.authCode, bind.field("auth_code"))
        assertEquals(answer.userId, MoneyPaths.alipayUser(UserManager.getInstance().readUid()))
        assertTrue(info.bind_zfb)
        assertEquals(2, model.phoneVerifyLiveData.value)
        assertEquals(listOf<String?>("EVENT_TYPE_INTERRUPT"), events)
    }

    /**
     * M4 with WeChat unbound: the withdrawal asks WeChat to sign in first; WeChat's code is exchanged at WeChat's
     * API (its stand-in) for the user's profile, whose binding the server takes behind the gate.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun unboundWeChatBindsThroughWeChatBehindTheGate() {
        val uid = HeldAtTheGate.signIn("withdraw-wechat")
        WeChatApiHost.start()
        // The WeChat app the server's config names.
        AppConfig.appId = "wx0withdraw"
        AppConfig.appSecret = "secret0withdraw"
        model.beginWithdraw(WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 1, bind_wx = false, prepay = 0), 0)
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(activity.application).nextStartedActivity).setup()

        val bind = HeldAtTheGate.take("Users/bindwx")
        val openId = WeChatApiHost.openIdFor("wx0withdraw")
        assertEquals(listOf(uid, openId, WeChatApiHost.NICKNAME), listOf("uid", "openid", "nickName").map { bind.fields[it] })
        bind.send()
        assertEquals(openId, LocalBackend.state.user(uid)!!.wxOpenId)
        assertEquals("绑定成功!", latestToastText())
    }

    /** Prepay 1 withdraws at once, before any captcha or phone check. */
    @Test
    fun prepayWithdrawsBeforeAnyCheck() {
        model.beginWithdraw(WithdrawInfoBean(pay_type = 1, bind_wx = true, is_verify_captcha = true, prepay = 1), 0)
        assertEquals(null, model.captchaLiveData.value)
        settle()
        assertEquals(true, model.interruptLiveData.value)
    }
}
