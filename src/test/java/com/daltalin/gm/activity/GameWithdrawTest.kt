package com.daltalin.gm.activity

import android.content.Context
import android.os.Looper
import android.widget.TextView
import app.core.AdFlags
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.BaseItem
import app.core.AppConfigLoader
import app.core.EventDispatcher
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.auth.MessageAuthActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.utils.GsonUtil
import org.junit.After
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.viewmodel.GameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** M4/M9/M11 as the game page starts them: its startWithdraw call, from behind the licence gate. */
@RunWith(RobolectricTestRunner::class)
class GameWithdrawTest {

    @After
    fun restore() {
        AppConfigLoader.appConfig = AppConfigBean()
        AdSdkFacade2.delegate = null
        // A watched ad's FINISH report waits in the outbox: leave it nothing to resend into a later test.
        RuntimeEnvironment.getApplication().getSharedPreferences("jl_ad_report_outbox", Context.MODE_PRIVATE).edit().clear().commit()
    }

    private fun settle() {
        val deadline = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A big withdrawal asks to verify first; the verify button starts the captcha, whose server check is refused. */
    @Test
    fun bigWithdrawalVerifiesThenEndsAtTheGate() {
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val webView = activity.mDatabind.jlWebView
        val bridge = shadowOf(webView).getJavascriptInterface("android") as GameJsInteraction

        bridge.startWithdraw("{\"withdraw_id\":\"w1\",\"money\":50,\"pay_type\":1,\"bind_wx\":true,\"prepay\":0," +
            "\"is_verify_captcha\":true,\"captcha_id\":\"c1\",\"isBig\":true}")
        settle()
        val verify = ShadowDialog.getLatestDialog()
        val button = verify.findViewById<TextView>(com.common.withdraw.R.id.verify_btn)
        assertEquals(true, activity.mViewModel.captchaLiveData.value)
        assertNotEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)

        button.performClick()
        settle()
        assertFalse(verify.isShowing)
        assertEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)
    }

    /** The page's ad gate under the server's config [config]: shown with the amount, then its countdown and ad run. */
    private fun passTheAdGate(config: String): GameViewModel {
        AppConfigLoader.appConfig = GsonUtil.jsonToBean(config, AppConfigBean::class.java)!!
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val model = activity.mViewModel
        // Where the prepay answer leaves the flow: prepay 2, the video asked for, the withdrawal still on.
        model.withdrawInfo = WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 1, bind_wx = true, prepay = 2,
            is_verify_captcha = true, captcha_id = "c1", tx_ad_status = "1", isNeedWithdrawVideo = true)
        model.isWithdrawing = true
        model.needVideoLiveData.value = true
        shadowOf(Looper.getMainLooper()).idle()
        val gate = activity.atmDialog!!
        assertEquals("0.3yuan;", gate.view!!.findViewById<TextView>(com.common.withdraw.R.id.moneyTv).text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        settle()
        assertFalse(gate.isAdded)
        return model
    }

    /**
     * The ad gate: when the server's prepay answer asks for the video (tx_ad_status 1), the page shows the amount
     * with its countdown, then asks for the ad; with the reward and interstitial ads switched off by the server the
     * ad answers at once and the withdrawal goes on to its next check (here the captcha).
     */
    @Test
    fun prepaidWithdrawalShowsTheAdGateThenGoesOn() {
        val model = passTheAdGate("""{"adSwitch":1,"rewardGoldAdSwitch":1}""")
        assertEquals(true, model.captchaLiveData.value)
    }

    /** The same gate with the ads on: the reward-or-interstitial ad is shown and watched, and its end lets the withdrawal go on. */
    @Test
    fun adGateGoesOnAfterTheAdIsWatched() {
        AdSdkFacade.init(RuntimeEnvironment.getApplication(), object : BaseItem {
            override fun onSuccess() = Unit
            override fun onFail(code: String, msg: String) = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        val model = passTheAdGate("""{"adSwitch":1}""")
        assertEquals(true, model.captchaLiveData.value)
    }

    /** M11: a withdrawal that needs the phone check opens the SMS binding; once it binds, the withdrawal goes on. */
    @Test
    fun phoneCheckOpensSmsBindingAndGoesOnAfterIt() {
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val webView = activity.mDatabind.jlWebView
        val bridge = shadowOf(webView).getJavascriptInterface("android") as GameJsInteraction

        bridge.startWithdraw("{\"withdraw_id\":\"w1\",\"money\":0.3,\"pay_type\":1,\"bind_wx\":true,\"prepay\":0,\"is_verify_phone\":true}")
        settle()
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(MessageAuthActivity::class.java.name, sms.component?.className)
        assertNotEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)

        // The SMS screen's success, as it posts it.
        EventDispatcher.getInstance().post(AdFlags().apply { enabled = true })
        settle()
        assertEquals(false, activity.mViewModel.withdrawInfo!!.is_verify_phone)
        assertEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)
    }
}
