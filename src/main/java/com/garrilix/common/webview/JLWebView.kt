package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView
import app.core.Callback3
import app.core.JsWebChromeClient
import app.core.MultiModeWebViewClient
import app.core.WebViewCallback

/**
 * The app's web view: JavaScript and DOM storage on; its clients are the first commit's
 * [MultiModeWebViewClient] and [JsWebChromeClient] in mode 2 (app links, page load, progress,
 * title, file chooser), which keep the page's url and file chooser callback here and tell
 * [webViewCallback] how the page loads.
 */
@SuppressLint("SetJavaScriptEnabled")
class JLWebView @JvmOverloads constructor(@JvmField val context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    @JvmField
    var currentUrl: String? = null

    @JvmField
    var fileCallback: ValueCallback<Array<Uri>>? = null

    @JvmField
    var webViewCallback: WebViewCallback? = null

    /** The activity that hosts the page (the file chooser's result comes back to it). */
    @JvmField
    var activity: Activity? = context as? Activity

    /** The page's retry callback (the error page's button). */
    @JvmField
    var callback: Callback3? = null

    constructor(context: Context, activity: Activity?) : this(context) {
        this.activity = activity
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = MultiModeWebViewClient(this, 2)
        webChromeClient = JsWebChromeClient(this, 2)
    }

    fun setWebLoadingListener(listener: WebViewCallback?) {
        webViewCallback = listener
    }
}
