/*
 * Hosts a withdraw web page in a JLWebView that is built in code and placed above the ad
 * container. initView reads the launch extras (URL, title, header and close-button flags), styles
 * the system bars, configures the web view and exposes a JS bridge named "android". The activity
 * is its own loading and download listener, so progress, image loading and downloads are handled
 * here. Back navigation walks web history until the current page equals the launch URL, then
 * finishes. Companion functions launch the screen, load a URL into a live instance, or start a
 * withdraw from JSON.
 */
package com.daltalin.gm.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.DownloadListener
import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.common.withdraw.tixian.BaseWebWithdrawActivity
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.app.JlApp
import com.garrilix.common.utils.GsonUtil
import com.garrilix.common.webview.JLWebView
import com.garrilix.common.webview.JsInteraction
import com.daltalin.gm.R

import java.net.URLDecoder

import app.core.ScreenCallback
import app.core.WebViewCallback
import app.core.WithdrawJsBridge
import app.core.WithdrawObserver
import app.core.AppSessionManager

open class WebViewWithdrawActivity : BaseWebWithdrawActivity<WebWithdrawViewModel>(), WebViewCallback, DownloadListener {
    /**
     * Public so the companion functions can reach it; null before initView and after onDestroy.
     */
    @JvmField
    var webView: JLWebView? = null
    private lateinit var titleView: TextView
    private var progressBar: ProgressBar? = null
    /**
     * Kept from initView so onPageFinished can re-enable image loading.
     */
    private var webSettings: WebSettings? = null

    //  界面
    private lateinit var webViewLayout: ConstraintLayout

    //  标题顶部布局
    private lateinit var headerLayout: RelativeLayout

    //  广告布局
    private lateinit var adContainer: FrameLayout

    //标题
    private var pageTitle: String? = ""

    //  链接
    @JvmField
    var url: String = ""
    private var extraText = ""
    /**
     * Header visibility, from the "isShow" extra (default true), forced false for URLs containing
     * "youhui.launcher.".
     */
    private var isShow = false
    /**
     * Close-button visibility, from the "isShowClose" extra (default true).
     */
    private var showClose = false


    override fun layoutId(): Int {
        return R.layout.activity_withdraw_wb_layout
    }

    /**
     * Each LiveData gets a WithdrawObserver tagged with an index from 0 to 5; successJsonLiveData
     * is observed twice, with 0 and 5.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.successJsonLiveData.observe(
            this,
            WithdrawObserver(this, 0)
        )
        mViewModel.phoneVerifyLiveData.observe(
            this,
            WithdrawObserver(this, 1)
        )
        mViewModel.withdrawLiveData.observe(
            this,
            WithdrawObserver(this, 2)
        )
        mViewModel.interruptLiveData.observe(
            this,
            WithdrawObserver(this, 3)
        )
        mViewModel.messageLiveData.observe(
            this,
            WithdrawObserver(this, 4)
        )
        mViewModel.successJsonLiveData.observe(
            this,
            WithdrawObserver(this, 5)
        )
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Shows the bar at every page start; onProgressChanged hides it again at 100.
     */
    override fun onPageStarted(webView: WebView?, url: String?) {
        if(progressBar!=null){
            progressBar!!.visibility = View.VISIBLE
        }
    }

    /**
     * Lets network images load once the page has finished, and turns automatic image loading on if
     * it was off.
     */
    override fun onPageFinished(webView: WebView?, url: String?) {
        val settings = webSettings
        if (settings != null) {
            settings.blockNetworkImage = false
            if (!settings.loadsImagesAutomatically) {
                settings.loadsImagesAutomatically = true
            }
        }
    }

    override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        if (progressBar == null) return
        // Below 100 the bar tracks progress; at 100 it is hidden until the next onPageStarted.
        if (newProgress < 100) {
            progressBar!!.progress = newProgress
        } else {
            progressBar!!.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Any exception here, including a missing "Url" extra hitting !!, is swallowed; url then
        // stays "" and flags keep whatever was assigned before the throw.
        try {
            val intent = intent
            if (intent != null) {
                pageTitle = intent.getStringExtra("Title")
                intent.getStringExtra("Task")
                intent.getIntExtra("ViewTime", 0)
                intent.getBooleanExtra("HasGot", false)
                val tempUrl = intent.getStringExtra("Url")!!
                // Turns HTML-escaped ampersands into real ones, e.g. "a?x=1&amp;y=2" becomes
                // "a?x=1&y=2"; handleBack compares against this normalized value.
                url = tempUrl.replace("&amp;", "&")
                isShow = intent.getBooleanExtra("isShow", true)
                showClose = intent.getBooleanExtra("isShowClose", true)
                intent.getIntExtra("position", 0)
                AppSessionManager.onEvent(
                    this,
                    "count_into_webview"
                )
                if (!TextUtils.isEmpty(url) && url.contains("youhui.launcher.")) {
                    isShow = false
                }
            }
        } catch (e: Exception) {
        }
        //网页布局
        webViewLayout = findViewById(R.id.fl_web_view_layout)
        //标题布局
        headerLayout = findViewById(R.id.header_lay)
        //底部广告布局
        adContainer = findViewById(R.id.fl_ad_container)
        //标题
        if (isShow) {
            // Both branches style the bars through ImmersionBar; only this one calls
            // fitsSystemWindows(false), and each starts from a different colour resource.
            ImmersionBar.with(this).apply {
                statusBarColorInt(ContextCompat.getColor(this@WebViewWithdrawActivity, com.garrilix.common.R.color.mainColor))
                fitsSystemWindows(false)
                statusBarDarkFont(true)
                statusBarColor("#ffffff")
                navigationBarColor("#ffffff")
                transparentBar()
                init()
            }
            headerLayout.visibility = View.VISIBLE
        } else {
            ImmersionBar.with(this).apply {
                statusBarColorInt(ContextCompat.getColor(this@WebViewWithdrawActivity, com.garrilix.common.R.color.red))
                statusBarDarkFont(true)
                statusBarColor("#ffffff")
                navigationBarColor("#ffffff")
                transparentBar()
                init()
            }

            headerLayout.visibility = View.GONE
        }
        //进度条
        progressBar = findViewById(R.id.id_progress)
        //标题
        titleView = findViewById(R.id.title)
        //网页链接
        val jlWebView = JLWebView(this, this)
        webView = jlWebView
        // 设置标题
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.text = pageTitle
        }
        webSettings = jlWebView.settings
        // MIXED_CONTENT_ALWAYS_ALLOW lets an HTTPS page load HTTP subresources.
        if (webSettings != null) {
            webSettings!!.blockNetworkImage = false
            webSettings!!.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        val layoutParams = LinearLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        jlWebView.layoutParams = layoutParams
        //  链接
        jlWebView.loadUrl(url)
        val interaction: JsInteraction = WithdrawJsBridge(this, this)
        // Page scripts reach the bridge as window.android; its listener is a ScreenCallback tagged
        // 3.
        jlWebView.addJavascriptInterface(interaction, "android")
        interaction.setJsHbyListener(ScreenCallback(this, 3))
        jlWebView.setWebLoadingListener(this)
        jlWebView.setDownloadListener(this)

        //  添加广告的位置
        val webViewParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, 0
        )
        // Height 0 with top to parent and bottom to the ad container makes the web view fill the
        // space above the ads; adding it at index 0 keeps it beneath the layout's other children.
        webViewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        webViewParams.bottomToTop = R.id.fl_ad_container
        //添加到布局中
        webViewLayout.addView(
            jlWebView, 0,
            webViewParams
        )
        //返回按钮
        val reBack = findViewById<ImageView>(R.id.btn_back)
        //关闭按钮
        val closeIv = findViewById<ImageView>(R.id.closeIv)
        val flTranslucent = findViewById<FrameLayout>(R.id.flTranslucent)
        reBack.visibility = View.VISIBLE
        // The back button is always shown; the close button only when "isShowClose" was true.
        closeIv.visibility = if (showClose) View.VISIBLE else View.GONE
        reBack.setOnClickListener { v ->
            handleBack()
        }
        closeIv.setOnClickListener { v -> finish() }
    }

    fun handleBack() {
        if (webView != null) {
            if (!webView!!.canGoBack()) {
                finish()
                return
            }
        }
        // Decoding lets a percent-encoded current URL match the stored one, e.g. "%3D" compares as
        // "=".
        val urlString = URLDecoder.decode(webView!!.url)
        if (webView == null || TextUtils.isEmpty(urlString) || TextUtils.isEmpty(url) || url == urlString) {
            finish()
        } else {
            webView?.goBack()
        }
    }

    /**
     * The system back key runs the same history logic as the on-screen button.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        // Set true while this page is resumed and false after it is destroyed.
        JlApp.instance.isShowSplash = true
    }

    override fun onDestroy() {
        // Destroyed and detached before super.onDestroy; nulling the field makes openUrl and the
        // result callbacks skip the dead view.
        if (webView != null) {
            webView!!.destroy()
            webViewLayout.removeView(webView)
            webView = null
        }
        super.onDestroy()
        JlApp.instance.isShowSplash = false
    }

    fun onUrlLoading(url: String?) {}
    override fun onReceivedTitle(title: String?) {}
    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?,
        mimetype: String?, contentLength: Long
    ) {
        // Hands the download URL to any browsable ACTION_VIEW activity; if none can start, the
        // exception is ignored and nothing happens.
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    override fun onReceivedError(request: WebResourceError?) {}
    override fun onReceivedHttpError(errorResponse: WebResourceResponse?) {}
    /**
     * Answers the web view's pending file callback: one Uri from the data string on RESULT_OK,
     * otherwise null, then clears it so it is answered only once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (webView != null) {
            var result: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                val dataString = intent?.dataString
                if (dataString != null) {
                    result = arrayOf(Uri.parse(dataString))
                }
            }
            webView!!.fileCallback?.onReceiveValue(result)
            webView!!.fileCallback = null
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
        @JvmStatic
        fun launch(activity: Activity?, url: String?) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, WebViewWithdrawActivity::class.java)
            intent.putExtra("Url", url)
            intent.putExtra("Title", "全部tx;")
            intent.putExtra("isShowClose", false)
            intent.putExtra("isShow", false)
            activity.startActivity(intent)
        }

        /** Loads [url] in the page's web view (the withdraw result's page). */
        @JvmStatic
        fun openUrl(activity: WebViewWithdrawActivity, url: String?) {
            // Does nothing when url is null or the web view is already destroyed.
            url?.let { activity.webView?.loadUrl(it) }
        }

        @JvmStatic
        fun withdrawFromJson(activity: WebViewWithdrawActivity, json: String?) {
            // The parsed bean goes to the activity's view model after its stateCallback is
            // replaced by a no-op and pendingFlag is cleared.
            val bean = GsonUtil.jsonToBean(json, WithdrawInfoBean::class.java)
            GsonUtil.serializedToJson(bean)
            val vm: WithdrawBaseViewModel = activity.mViewModel
            vm.stateCallback = { _, _ -> }
            vm.pendingFlag = false
            vm.beginWithdrawLegacy(bean, 0)
        }
    }


    /**
     * Hides the navigation bar; with SYSTEM_UI_FLAG_IMMERSIVE it stays hidden until the user
     * swipes, and writing the attributes back applies the flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.attributes = attributes
    }
}
