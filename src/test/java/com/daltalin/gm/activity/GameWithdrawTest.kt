package com.daltalin.gm.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.core.AdFlags
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.AppConfig
import app.core.AppConfigLoader
import app.core.BaseItem
import app.core.EventDispatcher
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.bean.RecordItemBean
import com.daltalin.gm.databinding.FragmentWithdrawalRecordBinding
import com.daltalin.gm.fragment.WithdrawalRecordFragment
import com.garrilix.common.auth.MessageAuthActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.common.ui.BaseReplaceFragmentActivity
import com.garrilix.common.utils.GsonUtil
import com.selderen.dwzjjh.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.openapi.WeChatApiHost
import local.backend.LocalBackend
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Withdrawals, with their captcha and phone checks, as the game page starts them: its startWithdraw call, its requests held at the licence gate. */
@RunWith(RobolectricTestRunner::class)
class GameWithdrawTest {

    @Before
    fun clearTheGate() = HeldAtTheGate.clear()

    @After
    fun restore() {
        // The pages stay open after a test: their view models stop listening to the app's events (WeChat's answers).
        pages.forEach { it.mViewModel.clear() }
        AppConfigLoader.appConfig = AppConfigBean()
        AdSdkFacade2.delegate = null
        AppConfig.appId = ""
        AppConfig.appSecret = ""
        // A watched ad's FINISH report waits in the outbox: leave it nothing to resend into a later test.
        RuntimeEnvironment.getApplication().getSharedPreferences("jl_ad_report_outbox", Context.MODE_PRIVATE).edit().clear().commit()
    }

    private val pages = ArrayList<GMWebActivity>()

    private fun gamePage(): Pair<GMWebActivity, GameJsInteraction> {
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        pages.add(activity)
        return activity to shadowOf(activity.mDatabind.jlWebView).getJavascriptInterface("android") as GameJsInteraction
    }

    /** The next activity started that is a [page], once the page's posted task has started it. */
    private fun started(page: Class<*>): Intent {
        var intent: Intent? = null
        HeldAtTheGate.settle {
            intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == page.name }
            intent != null
        }
        return intent ?: throw AssertionError("${page.name} not started")
    }

    /** The argument of the page call [name] the page was last sent, its \uXXXX escapes undone. */
    private fun lastPageCall(activity: GMWebActivity, name: String): String {
        val url = shadowOf(activity.mDatabind.jlWebView).lastLoadedUrl
        assertTrue(url, url.startsWith("javascript:$name('"))
        return Regex("\\\\u([0-9a-f]{4})").replace(url.removePrefix("javascript:$name('").removeSuffix("')")) {
            it.groupValues[1].toInt(16).toChar().toString()
        }
    }

    /**
     * Behind the licence gate: the page's withdrawal to an unbound WeChat binds it first (WeChat's code
     * exchanged at WeChat's API stand-in for the profile the server binds), then goes on to the server, whose
     * answer ends in the page's withdrawSuccess with the amount; the records page the page opens then lists it.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun unboundWeChatBindsThenTheWithdrawalEndsInSuccessAndShowsInTheRecords() {
        val uid = HeldAtTheGate.signIn("game-withdraw")
        WeChatApiHost.start()
        AppConfig.appId = "wx0game"
        AppConfig.appSecret = "secret0game"
        val (activity, bridge) = gamePage()

        bridge.startWithdraw("{\"withdraw_id\":\"w1\",\"money\":0.3,\"pay_type\":1,\"bind_wx\":false,\"prepay\":0}")
        Robolectric.buildActivity(WXEntryActivity::class.java, started(WXEntryActivity::class.java)).setup()
        val bind = HeldAtTheGate.take("Users/bindwx")
        assertEquals(listOf(uid, WeChatApiHost.openIdFor("wx0game"), WeChatApiHost.NICKNAME),
            listOf("uid", "openid", "nickName").map { bind.fields[it] })
        bind.send()
        assertEquals("绑定成功!", ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.garrilix.common.R.id.toastText).text)
        val withdrawal = HeldAtTheGate.take("Withdraw/withdraw")
        assertEquals(listOf(uid, "w1", "0.3", "1"), listOf("uid", "withdraw_id", "money", "pay_type").map { withdrawal.fields[it] })
        withdrawal.send()
        assertEquals("0.3", JSONObject(lastPageCall(activity, "withdrawSuccess")).getString("money"))

        bridge.go2WithdrawRecord()
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started(BaseReplaceFragmentActivity::class.java)).setup()
        HeldAtTheGate.take("Game/getWithdrawRecord").send()
        val records = ((BaseReplaceFragmentActivity.currentFragment as WithdrawalRecordFragment).mDatabind as FragmentWithdrawalRecordBinding).recycler
        assertEquals(listOf("0.3"), records.dateLists.map { (it as RecordItemBean).money })
        assertEquals(1, records.adapter!!.itemCount)
    }

    /**
     * A big withdrawal asks to verify first; its button starts the captcha, whose passed check the server
     * confirms behind the gate, and the withdrawal goes on to its request.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun bigWithdrawalVerifiesAndThePassedCaptchaGoesOnToTheWithdrawal() {
        HeldAtTheGate.signIn("game-captcha")
        val (activity, bridge) = gamePage()

        bridge.startWithdraw("{\"withdraw_id\":\"w1\",\"money\":50,\"pay_type\":1,\"bind_wx\":true,\"prepay\":0," +
            "\"is_verify_captcha\":true,\"captcha_id\":\"c1\",\"isBig\":true}")
        HeldAtTheGate.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val verify = ShadowDialog.getLatestDialog()
        assertEquals(true, activity.mViewModel.captchaLiveData.value)

        verify.findViewById<TextView>(com.common.withdraw.R.id.verify_btn).performClick()
        HeldAtTheGate.settle { !verify.isShowing }
        assertFalse(verify.isShowing)
        val check = HeldAtTheGate.take("Yidun/captchaVerify")
        assertTrue(check.fields["validate"]!!.startsWith("c1:"))
        check.send()
        assertFalse(activity.mViewModel.withdrawInfo!!.is_verify_captcha)
        assertEquals("50.0", HeldAtTheGate.take("Withdraw/withdraw").fields["money"])
        assertNotEquals("javascript:withdrawInterrupt()", shadowOf(activity.mDatabind.jlWebView).lastLoadedUrl)
    }

    /**
     * The ad gate: when the server's answer to the prepay request asks for the video (tx_ad_status 1), the page
     * shows the amount with its countdown, then the reward-or-interstitial ad; once it is watched the withdrawal
     * goes on to its next check (here the captcha).
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun prepaidWithdrawalShowsTheAdGateThenItsAdThenGoesOn() {
        AdSdkFacade.init(RuntimeEnvironment.getApplication(), object : BaseItem {
            override fun onSuccess() = Unit
            override fun onFail(code: String, msg: String) = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        AppConfigLoader.appConfig = GsonUtil.jsonToBean("""{"adSwitch":1}""", AppConfigBean::class.java)!!
        LocalBackend.state.user(HeldAtTheGate.signIn("game-prepay"))!!.wxOpenId = "o-game-prepay"
        val (activity, bridge) = gamePage()
        val model = activity.mViewModel
        bridge.startWithdraw("{\"withdraw_id\":\"w1\",\"money\":0.3,\"pay_type\":1,\"bind_wx\":true,\"prepay\":1," +
            "\"is_verify_captcha\":true,\"captcha_id\":\"c1\",\"tx_ad_status\":\"1\"}")
        val prepay = HeldAtTheGate.take("Withdraw/withdraw")
        assertEquals("1", prepay.fields["prepay"])
        prepay.send()
        val gate = activity.atmDialog!!
        assertEquals("0.3yuan;", gate.view!!.findViewById<TextView>(com.common.withdraw.R.id.moneyTv).text.toString())

        // The interstitial was watched to its end: its FINISH report waits in the outbox (sent behind the gate).
        val outbox = RuntimeEnvironment.getApplication().getSharedPreferences("jl_ad_report_outbox", Context.MODE_PRIVATE)
        val pending = { JSONArray(outbox.getString("pending_finish_reports", "[]")) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        HeldAtTheGate.settle { !gate.isAdded && model.captchaLiveData.value == true && pending().length() > 0 }
        assertFalse(gate.isAdded)
        val finished = pending().getJSONObject(0)
        assertEquals(listOf("interfull", "3"), listOf(finished.getString("smallType"), finished.getString("eventType")))
        assertEquals(true, model.captchaLiveData.value)
    }

    /** A withdrawal that needs the phone check opens the SMS binding; once it binds, the withdrawal goes on. */
    @Test
    fun phoneCheckOpensSmsBindingAndGoesOnAfterIt() {
        val (activity, bridge) = gamePage()
        val webView = activity.mDatabind.jlWebView

        bridge.startWithdraw("{\"withdraw_id\":\"w1\",\"money\":0.3,\"pay_type\":1,\"bind_wx\":true,\"prepay\":0,\"is_verify_phone\":true}")
        started(MessageAuthActivity::class.java)
        assertNotEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)

        // The SMS screen's success, as it posts it.
        EventDispatcher.getInstance().post(AdFlags().apply { enabled = true })
        HeldAtTheGate.settle { shadowOf(webView).lastLoadedUrl == "javascript:withdrawInterrupt()" }
        assertEquals(false, activity.mViewModel.withdrawInfo!!.is_verify_phone)
        assertEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)
    }
}
