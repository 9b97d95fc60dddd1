package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView

/**
 * The app's web view: JavaScript and DOM storage on; keeps the url it was last asked to load and the
 * file chooser callback the page is waiting on.
 */
@SuppressLint("SetJavaScriptEnabled")
class JLWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    @JvmField
    var curLoadUrl: String? = null

    @JvmField
    var fileCallback: ValueCallback<Array<Uri>>? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    override fun loadUrl(url: String) {
        curLoadUrl = url
        super.loadUrl(url)
    }
}
