package com.daltalin.gm.web

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.WithdrawJsBridge
import com.daltalin.gm.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** M8: the withdraw web page as the game opens it; the page's withdrawal ends at the licence gate and the page hears it. */
@RunWith(RobolectricTestRunner::class)
class WebViewWithdrawTest {

    @Test
    fun pageWithdrawalIsInterruptedAtTheGate() {
        val game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebViewWithdrawActivity.launch(game, "http://127.0.0.1/withdraw.html?a=1&amp;b=2")
        val page = Robolectric.buildActivity(WebViewWithdrawActivity::class.java, shadowOf(game).nextStartedActivity).setup().get()
        val webView = page.webView!!
        assertEquals("http://127.0.0.1/withdraw.html?a=1&b=2", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, page.findViewById<View>(R.id.header_lay).visibility)

        WithdrawJsBridge(page, page).startWithdraw("{\"withdraw_id\":\"w1\",\"money\":0.3,\"pay_type\":1,\"bind_wx\":true}")
        val deadline = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("javascript:withdrawInterrupt()", shadowOf(webView).lastLoadedUrl)
    }
}
