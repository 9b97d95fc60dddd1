package com.daltalin.gm.web

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.core.WithdrawJsBridge
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.R
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.common.network.HeldAtTheGate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The withdraw web page as the game page opens it (its JS go2WithdrawWeb); the withdrawal the page asks for
 * through the `android` object it registers ends at the licence gate, and the page hears it.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewWithdrawTest {

    @Test
    fun pageWithdrawalIsInterruptedAtTheGate() {
        val game = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        (shadowOf(game.mDatabind.jlWebView).getJavascriptInterface("android") as GameJsInteraction)
            .go2WithdrawWeb("http://127.0.0.1/withdraw.html?a=1&amp;b=2")
        var started: Intent? = null
        HeldAtTheGate.settle {
            started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == WebViewWithdrawActivity::class.java.name }
            started != null
        }
        val page = Robolectric.buildActivity(WebViewWithdrawActivity::class.java, started).setup().get()
        val webView = page.webView!!
        assertEquals("http://127.0.0.1/withdraw.html?a=1&b=2", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, page.findViewById<View>(R.id.header_lay).visibility)

        (shadowOf(webView).getJavascriptInterface("android") as WithdrawJsBridge)
            .startWithdraw("{\"withdraw_id\":\"w1\",\"money\":0.3,\"pay_type\":1,\"bind_wx\":true}")
        HeldAtTheGate.settle { shadowOf(webView).lastLoadedUrl == "javascript:withdrawInterrupt()" }
        assertEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)
        assertEquals("SDK未授权，无法提供服务",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.garrilix.common.R.id.toastText).text.toString())
        // The pages stay open after the test: their view models stop listening to the app's events.
        page.mViewModel.clear()
        game.mViewModel.clear()
    }
}
