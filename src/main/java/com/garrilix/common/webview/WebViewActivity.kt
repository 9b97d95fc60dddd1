package com.garrilix.common.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.garrilix.common.R
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * A plain web page (agreements, customer service, pages opened from the game): extras `Url`,
 * `Title`, `isShowClose` and `isShow` (title bar shown).
 */
class WebViewActivity : BaseVmActivity<BaseViewModel>() {

    @JvmField
    var keyboardVisible = false

    @JvmField
    var contentView: JLWebView? = null

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title: String?, isShowClose: Boolean) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Url", url)
            intent.putExtra("Title", title)
            intent.putExtra("isShowClose", isShowClose)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithoutTitle(context: Context, url: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Url", url)
            intent.putExtra("isShow", false)
            intent.putExtra("isShowClose", false)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int = R.layout.activity_common_web

    override fun initView(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("Url")?.replace("&amp;", "&")
        val title = intent.getStringExtra("Title")
        findViewById<View>(R.id.header_lay).visibility =
            if (intent.getBooleanExtra("isShow", true)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.title).text = title ?: ""
        @Suppress("DEPRECATION")
        findViewById<View>(R.id.btn_back).setOnClickListener { onBackPressed() }
        val close = findViewById<View>(R.id.closeIv)
        close.visibility = if (intent.getBooleanExtra("isShowClose", false)) View.VISIBLE else View.GONE
        close.setOnClickListener { finish() }
        val webView = findViewById<JLWebView>(R.id.jl_web_view)
        contentView = webView
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url!!)
        }
    }

    override fun createObserver() {
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    /** The file chooser's pick (or none) answers the page. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = if (resultCode == RESULT_OK) data?.dataString else null
        contentView?.fileCallback?.onReceiveValue(picked?.let { arrayOf(Uri.parse(it)) })
        contentView?.fileCallback = null
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webView = contentView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        contentView?.destroy()
        contentView = null
        super.onDestroy()
    }
}
