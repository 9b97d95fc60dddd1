package app.core

import android.webkit.JavascriptInterface
import com.garrilix.common.webview.JsInteraction
import com.daltalin.gm.web.WebViewWithdrawActivity

/**
 * The withdraw page's `android` object: the page bridge every web page has, plus the withdrawal the
 * page asks for with its JSON, and the way back to the game's first tab (the page closes, the game
 * hears tab 0).
 */
class WithdrawJsBridge(@JvmField val activity: WebViewWithdrawActivity, host: WebViewWithdrawActivity) : JsInteraction(host) {

    @JavascriptInterface
    fun startWithdraw(json: String?) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() = WebViewWithdrawActivity.withdrawFromJson(activity, json)
        })
    }

    @JavascriptInterface
    fun backToGame() {
        MainThreadPoster.post(DispatchRunnable5(this, 5))
    }
}
