package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.Callback3
import app.core.WebViewCallback

/**
 * The app's web view: JavaScript and DOM storage on; keeps the url it was last asked to load and the
 * file chooser callback the page is waiting on, and tells [webLoadingListener] how the page loads
 * (start, progress, title, finish, main-frame errors).
 */
@SuppressLint("SetJavaScriptEnabled")
class JLWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    @JvmField
    var curLoadUrl: String? = null

    @JvmField
    var fileCallback: ValueCallback<Array<Uri>>? = null

    @JvmField
    var webLoadingListener: WebViewCallback? = null

    /** The activity that hosts the page (the file chooser's result comes back to it). */
    @JvmField
    var activity: Activity? = null

    /** The page's retry callback (the error page's button). */
    @JvmField
    var callback: Callback3? = null

    /** [fileCallback] under the name the withdraw and game pages use. */
    var filePathCallback: ValueCallback<Array<Uri>>?
        get() = fileCallback
        set(value) {
            fileCallback = value
        }

    constructor(context: Context, activity: Activity?) : this(context) {
        this.activity = activity
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webLoadingListener?.onPageStarted(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                webLoadingListener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                if (request.isForMainFrame) webLoadingListener?.onReceivedError(error)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request.isForMainFrame) webLoadingListener?.onReceivedHttpError(errorResponse)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webLoadingListener?.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                webLoadingListener?.onReceivedTitle(title)
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Stored before the picker opens so the activity result reaches it.
                fileCallback = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                try {
                    (activity ?: context as? Activity)?.startActivityForResult(intent, 1000)
                } catch (e: Exception) {
                }
                return true
            }
        }
    }

    fun setWebLoadingListener(listener: WebViewCallback?) {
        webLoadingListener = listener
    }

    override fun loadUrl(url: String) {
        curLoadUrl = url
        super.loadUrl(url)
    }
}
