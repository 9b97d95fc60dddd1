package com.common.withdraw

import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.ClickRouter
import app.core.WithdrawJsBridge
import com.common.withdraw.dialog.WithdrawSuccessBigDialog
import com.daltalin.gm.web.WebViewWithdrawActivity
import com.garrilix.common.network.HeldAtTheGate
import com.lxj.xpopup.enums.PopupStatus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Withdrawing to Alipay and binding Alipay on the withdraw web page, the screen whose view model runs
 * the withdraw flow, opened as the app opens it; its script asks through the `android` object the page registers.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawFlowTest {
    private lateinit var page: WebViewWithdrawActivity

    @After
    fun tearDown() {
        // The page stays open after a test: its view model stops listening to the app's events.
        page.mViewModel.clear()
        HeldAtTheGate.clear()
    }

    /** The page's script asks for 0.3 yuan to an Alipay account not bound yet; the page's web view. */
    private fun withdrawToUnboundAlipay(): WebView {
        val game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebViewWithdrawActivity.launch(game, "http://127.0.0.1/withdraw.html")
        page = Robolectric.buildActivity(WebViewWithdrawActivity::class.java, shadowOf(game).nextStartedActivity).setup().get()
        val webView = page.webView!!
        (shadowOf(webView).getJavascriptInterface("android") as WithdrawJsBridge)
            .startWithdraw("{\"withdraw_id\":\"w1\",\"money\":0.3,\"pay_type\":2,\"bind_zfb\":false,\"prepay\":0}")
        return webView
    }

    /** Binding Alipay at the licence gate: the request for the auth string is refused, the bind fails and the page hears it. */
    @Test
    fun alipayBindRefusedAtTheGateInterruptsThePage() {
        val webView = withdrawToUnboundAlipay()
        HeldAtTheGate.settle { shadowOf(webView).lastLoadedUrl == "javascript:withdrawInterrupt()" }
        assertEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)
        assertEquals("绑定失败，请稍后再试！",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.garrilix.common.R.id.toastText).text.toString())
    }

    /** The server's old withdraw flow (is_old_withdraw): the withdrawal refused at the licence gate interrupts the page. */
    @Test
    fun oldFlowWithdrawalRefusedAtTheGateInterruptsThePage() {
        val game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebViewWithdrawActivity.launch(game, "http://127.0.0.1/withdraw.html")
        page = Robolectric.buildActivity(WebViewWithdrawActivity::class.java, shadowOf(game).nextStartedActivity).setup().get()
        val webView = page.webView!!
        (shadowOf(webView).getJavascriptInterface("android") as WithdrawJsBridge)
            .startWithdraw("{\"withdraw_id\":\"w1\",\"money\":0.3,\"pay_type\":2,\"bind_zfb\":true,\"prepay\":0,\"is_old_withdraw\":true}")
        HeldAtTheGate.settle { shadowOf(webView).lastLoadedUrl == "javascript:withdrawInterrupt()" }
        assertEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Behind the gate: the server's auth string goes to Alipay, whose authorisation the page sends on to
     * AliPay/userAuth; once bound the page hears bindSuccess, the withdrawal to Alipay goes to the server, and its
     * answer ends in the page's withdrawSuccess with the amount.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun unboundAlipayBindsThroughAlipayThenTheWithdrawalSucceeds() {
        val uid = HeldAtTheGate.signIn("withdraw-alipay")
        val webView = withdrawToUnboundAlipay()
        HeldAtTheGate.take("AliPay/authStr").send()

        val bind = HeldAtTheGate.take("AliPay/userAuth")
        assertEquals(uid, bind.fields["uid"])
        assertTrue(bind.fields["auth_code"]!!.isNotEmpty() && bind.fields["user_id"]!!.isNotEmpty())
        bind.send()
        assertEquals("javascript:bindSuccess()", shadowOf(webView).lastLoadedUrl)
        val withdrawal = HeldAtTheGate.take("Withdraw/withdraw")
        assertEquals(listOf(uid, "w1", "0.3", "2"), listOf("uid", "withdraw_id", "money", "pay_type").map { withdrawal.fields[it] })
        withdrawal.send()
        val success = shadowOf(webView).lastLoadedUrl
        assertTrue(success, success.startsWith("javascript:withdrawSuccess('"))
        assertEquals("0.3", JSONObject(success.removePrefix("javascript:withdrawSuccess('").removeSuffix("')")).getString("money"))
    }

    /** The big success dialog over the page: its button, routed as kind 0, closes it. */
    @Test
    fun bigSuccessDialogClosesOnItsButton() {
        val game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebViewWithdrawActivity.launch(game, "http://127.0.0.1/withdraw.html")
        page = Robolectric.buildActivity(WebViewWithdrawActivity::class.java, shadowOf(game).nextStartedActivity).setup().get()
        val dialog = WithdrawSuccessBigDialog(page).apply { popupStatus = PopupStatus.Show }
        ClickRouter(dialog, 0).onClick(dialog)
        assertFalse(dialog.isShow)
    }
}
