/*
 * Shows a web page in a WebView together with a native tab bar that the page's JavaScript fills
 * and drives. onCreate reads a WebStyleConfig from the STYLE_CONFIG extra and takes the URL, the
 * title and whether to show the title bar from it. initView then sets the web clients, registers
 * the JavaScript bridges, styles the title bar and loads the URL. The tab list lives in the view
 * model's tabListLiveData: setTabData writes it, while getCurrentTab and the native selection
 * callback read it to pair an index with a tab id. Progress, error and finish events go from both
 * clients into WebPageLoadUtil, whose failure callback covers the page with a failure view.
 */
package com.garrilix.tool2.base.module.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrilix.tool2.base.bean.JsToolTabBean
import com.garrilix.tool2.base.bean.JsToolTabStyle
import com.garrilix.tool2.base.bean.ToolTabBean
import com.garrilix.tool2.common.widget.navbar.FtTabLayout
import com.garrilix.toolweblib.bean.WebStyleConfig
import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface
import com.garrilix.toolweblib.widget.JlWebView
import com.garrilix.toolweblib.widget.NativeBorderView
import com.garrilix.toolweblib.widget.NativeFailBorderView

import java.lang.reflect.Constructor

import app.core.AppContextHolder
import app.core.BaseWebClient
import app.core.ChannelHelper
import app.core.FileChooserClient
import app.core.StatusBarHelper
import app.core.TabLayoutStyler
import app.core.TabSelectedListener
import app.core.TaskUtils

/**
 * Needs the layout set in onCreate before any lazy view below is touched, because each
 * findViewById runs on first access.
 */
class ToolTabWebActivity : AppCompatActivity() {
    /**
     * The four fields below are filled once in onCreate from the intent's WebStyleConfig, before
     * initView reads them.
     */
    private var mTitle: String? = null
    private var mWebStyleConfig: WebStyleConfig? = null
    private var mIsShowTitle = false
    private var mUrl: String? = null
    val TAG = "ToolTabWebActivity"
    private val mLayoutTitle by lazy { findViewById<ConstraintLayout>(



        com.garrilix.tool2.R.id.layoutTitle) }
    private val mLayoutRoot by lazy { findViewById<ConstraintLayout>(



        com.garrilix.tool2.R.id.layoutRoot) }
    private val mIvGoBack by lazy { findViewById<ImageView>(



        com.garrilix.tool2.R.id.ivGoBack) }
    private val mTvTitle by lazy { findViewById<TextView>(



        com.garrilix.tool2.R.id.tvTitle) }
    private val mLayoutBody by lazy { findViewById<ConstraintLayout>(



        com.garrilix.tool2.R.id.layoutBody) }
    private val mWebView by lazy { findViewById<JlWebView>(



        com.garrilix.tool2.R.id.web) }
    val mTabLayout by lazy { findViewById<FtTabLayout>(



        com.garrilix.tool2.R.id.tablayout) }
    /**
     * When non-null, mockFailBorder removes it from the WebView before adding the failure view.
     */
    var mWebBorderView: NativeBorderView? = null
    val mViewModel by viewModels<ToolTabWebViewModel>()

    /**
     * 解析颜色,安全策略
     */
    private fun getSafeColor(colorString: String?, defaultColor: Int) = if (colorString == null) {
        defaultColor
    } else {
        try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            defaultColor
        }
    }

    private fun setupUIStyle() {
        mLayoutTitle.setBackgroundColor(getSafeColor(mWebStyleConfig?.getBgColorOrDefault(), Color.WHITE))
        // 0xff333333 is a Long literal because it exceeds Int.MAX_VALUE; toInt keeps the low 32
        // bits, giving -13421773, an opaque #333333.
        mTvTitle.setTextColor(getSafeColor(mWebStyleConfig?.getTitleColorOrDefault(), 0xff333333.toInt()))
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    fun initView() {
        mWebView.webViewClient = mWebViewClient
        mWebView.webChromeClient = mWebChromeClient
        // Exposed to page scripts as window.android.
        mWebView.addJavascriptInterface(ToolJsInterface(mWebView, this), "android")
        // Exposed as window.tab; bridge methods are called on a WebView background thread, which
        // is why the methods below that touch views hop to the UI thread.
        mWebView.addJavascriptInterface(object : ToolTabJsInterface(mWebView, this, mTabLayout) {
            @JavascriptInterface
            fun descendantFocusability(focusability: Int) {
                runOnUiThread {
                    // A value of 1 stops the WebView's parent from passing focus to its children;
                    // any other value restores the default.
                    if (focusability == 1) {
                        (mWebView.parent as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    } else
                        (mWebView.parent as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                }
            }

            /**
             * 获取tab当前索引
             * @return String: {"index":当前tab索引,"id":当前tab数据的id}
             */
            @JavascriptInterface
            fun getCurrentTab(): String {
                // Reads the selected index and the list on the calling bridge thread. For example,
                // index 2 with three tabs returns {"index":2,"id":<third tab's id>}.
                val index = mTabLayout.getCurrentIndex()
                val list = mViewModel.tabListLiveData.value
                // With no list, size becomes -1, so every index falls into the first branch and id
                // is -1.
                val size = list?.size?:-1
                return if(index < 0 || index >= size){
                    TaskUtils.toJsonString(mapOf("index" to mTabLayout.getCurrentIndex(),"id" to -1))
                }else{
                    TaskUtils.toJsonString(mapOf("index" to mTabLayout.getCurrentIndex(),"id" to list?.get(index)?.id))
                }
            }

            /**
             * JS调用,设置TabData
             * @param tabDataJson: [{"text":"首页","index":0}, {"text":"消息","index":1}, {"text":"更多","index":2}]
             */
            @JavascriptInterface
            fun setTabData(tabDataJson: String, styleConfigJson: String) {
                val gson = Gson()
                // The TypeToken keeps the generic element type for Gson; JSON null entries stay as
                // nulls and are dropped below.
                val gsonList = gson.fromJson<List<JsToolTabBean?>>(tabDataJson, object : TypeToken<List<JsToolTabBean?>>() {}.type)
                var tabList: ArrayList<ToolTabBean>? = null
                if (gsonList != null) {
                    // A tab without text gets an empty label; index, visibility and both icon
                    // paths are copied unchanged.
                    tabList = ArrayList(gsonList.filterNotNull().map {
                        ToolTabBean(
                            it.index,
                            it.text ?: "",
                            it.visible,
                            it.iconPath,
                            it.selectedIconPath
                        )
                    }
                    )
                }
                // Parsed on the bridge thread, so malformed style JSON throws here, before any tab
                // or view state changes.
                val mStyleConfig = gson.fromJson<JsToolTabStyle>(styleConfigJson, JsToolTabStyle::class.java)
                // LiveData.setValue must run on the main thread. The list is stored, then styled,
                // and a non-empty list selects its first tab.
                TaskUtils.runOnMainThread {
                    mViewModel.tabListLiveData.value = tabList
                    TabLayoutStyler.setup(mTabLayout, tabList, mStyleConfig)
                    if (tabList != null && tabList.isNotEmpty()) {
                        mTabLayout.setCurrentIndex(0)
                    }
                }
            }

            /**
             * JS调用,设置当前tab索引
             * @param index: 0 1 2 3 4
             */
            @JavascriptInterface
            fun setTabIndex(index: Int) {
                TaskUtils.runOnMainThread {
                    val list = mViewModel.tabListLiveData.value
                    // Indices at or above the list size are ignored, e.g. 3 when only three tabs
                    // exist.
                    if (list != null && list.isNotEmpty() && list.size > index) {
                        mTabLayout.setCurrentIndex(index)
                    }
                }
            }

            @JavascriptInterface
            fun switchTabLayout(visibilityFlag: Int) {
                runOnUiThread {
                    // 0 removes the bar from layout; any other value shows it.
                    if (visibilityFlag == 0) {
                        mTabLayout.visibility = View.GONE
                    } else {
                        mTabLayout.visibility = View.VISIBLE
                    }
                }
            }
        }, "tab")
        // Each class must have a (WebView, FragmentActivity) constructor; a class that fails to
        // build is skipped, so the rest still register.
        val fragmentInterfaces = AppContextHolder.sharedStore.fragmentInterfaces
        fragmentInterfaces.forEach { (name, clazz) ->
            try {
                val instance = clazz.getDeclaredConstructor(
                    WebView::class.java,
                    FragmentActivity::class.java
                ).newInstance(mWebView, this@ToolTabWebActivity)
                mWebView.addJavascriptInterface(instance, name)
            } catch (e: Exception) {
                // 构造失败的接口直接跳过
            }
        }
        // These classes may take the activity as FragmentActivity or as Any; the signatures are
        // tried in order and the first that builds wins.
        val fallbackInterfaces = AppContextHolder.sharedStore.fallbackInterfaces
        fallbackInterfaces.forEach { (name, clazz) ->
            // 依次尝试可用的构造方法签名
            val paramTypesConfig = listOf(
                arrayOf(WebView::class.java, FragmentActivity::class.java),
                arrayOf(WebView::class.java, Any::class.java)
            )
            var instance: Any? = null
            for (paramTypes in paramTypesConfig) {
                try {
                    val ctor: Constructor<*> = clazz.getDeclaredConstructor(*paramTypes)
                    // Allows non-public constructors to be invoked.
                    ctor.isAccessible = true
                    instance = ctor.newInstance(mWebView, this@ToolTabWebActivity)
                    break
                } catch (e: NoSuchMethodException) {
                } catch (e: Exception) {
                }
            }
            if (instance != null) {
                // Registered through JlWebView's addJavascriptObject rather than the platform
                // addJavascriptInterface used above.
                mWebView.addJavascriptObject(instance, name)
            }
        }
        mIvGoBack.setOnClickListener { finish() }
        // Set before the load so a failure reported by the clients reaches mWebLoadCallback.
        mWebPageLoad.setCallback(mWebLoadCallback)
        // The title bar shows only for a non-empty title; otherwise it is hidden and the status
        // bar is made translucent.
        if (mIsShowTitle) {
            mLayoutTitle.visibility = View.VISIBLE
            mTvTitle.text = mTitle
        } else {
            StatusBarHelper.setTranslucentStatus(this)
            mLayoutTitle.visibility = View.GONE
        }
        // Runs on both branches; the colors fall back to white and #333333 when the config gives
        // none.
        setupUIStyle()
        if (mUrl!= null) {
            // The load tracker is reset before each load is started.
            mWebPageLoad.reset()
            mWebView.loadUrl(mUrl!!)
        }
        mockBorder()
        mTabLayout.setOnSelectedChangeListener(object : TabSelectedListener {
            override fun onSelectedChange(parent: View?, index: Int): Boolean {
                // Tells the page which tab was picked, e.g. picking index 1 whose tab id is 7 runs
                // tabSelected(1,7); a missing id is sent as -1.
                mWebView.evaluateJavascript("javascript:tabSelected($index,${mViewModel.tabListLiveData.value?.get(index)?.id?:-1})", null)
                return false
            }
        })
    }

    private fun mockBorder() {
    }

    /**
     * Covers the root layout with a full-size failure view and hides the WebView.
     */
    private fun mockFailBorder() {
        if (mWebBorderView!=null){
            mWebView.removeView(mWebBorderView)
        }
        val mockView = NativeFailBorderView(this)
        val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        mockView.layoutParams = layoutParams
        mLayoutRoot.addView(mockView)
        mWebView.visibility = View.GONE
    }

    /**
     * Called by mWebPageLoad once the clients report an error for the main URL.
     */
    private val mWebLoadCallback: WebPageLoadUtil.Callback = object : WebPageLoadUtil.Callback {
        override fun onLoadFail(errorMsg: CharSequence?) {
            // 显示加载失败界面
            mockFailBorder()
        }

        override fun onLoadFinish() {
        }
    }
    /**
     * Like the two clients below, built when the activity object is constructed, before onCreate
     * calls initView.
     */
    private val mWebPageLoad = WebPageLoadUtil()

    private val mWebChromeClient = object : VideoWebChromeClient(this) {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Passes each progress value from the chrome client to the load tracker.
            mWebPageLoad.updateProgress(newProgress)
        }
    }
    private val mWebViewClient = object : BaseWebClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A request with no URL is left to the base client.
            val url1 = request?.url ?: return super.shouldOverrideUrlLoading(view, request)
            val context: Context = this@ToolTabWebActivity
            // tel: links open the dialer through ACTION_VIEW; if no app handles it the exception
            // is swallowed, and true keeps the WebView from loading the link.
            if (url1.toString().startsWith("tel:")) { //判断是否为拨打电话，如果是，直接处理。
                //直接使用拨号器
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url1.toString())
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Only errors whose request URL contains the page URL reach the tracker, so failed
            // subresources on other URLs do not show the failure view.
            if (request?.url?.toString()?.contains(mUrl ?: "") == true) {
                mWebPageLoad.callPageError(error?.description)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The finish report is filtered the same way as errors, by containing the page URL.
            if (url != null && url.contains(mUrl ?: "")) {
                mWebPageLoad.callPageFinish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.garrilix.tool2.R.layout.tool2_tab_web_activity_tool_web)
        // The channel check picks the initial focus mode, using the same two values as the tab
        // bridge's descendantFocusability.
        if (ChannelHelper.isVivoChannel()) {
            (mWebView.parent as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else (mWebView.parent as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // The safe cast gives null for a missing or wrong-typed extra; url and title then stay
        // null and initView loads nothing.
        mWebStyleConfig = intent?.getSerializableExtra(STYLE_CONFIG) as? WebStyleConfig
        mUrl = mWebStyleConfig?.url
        mTitle = mWebStyleConfig?.title
        mIsShowTitle = mTitle != null && mTitle!!.isNotEmpty()
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go on only to a FileChooserClient, so a file picker started from the page gets
        // its chosen data back.
        val webChromeClient2 = mWebView.webChromeClient2
        if (webChromeClient2 != null && webChromeClient2 is FileChooserClient) {
            webChromeClient2.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Intent extra key under which start stores the WebStyleConfig and onCreate reads it back.
         */
        const val STYLE_CONFIG = "STYLE_CONFIG"

        /** The title bar's back button: closes the page. */
        @JvmStatic
        fun onGoBackClick(activity: ToolTabWebActivity, v: View?) {
            activity.finish()
        }
        @JvmStatic
        fun start(
            context: Context,
            url: String,
            title: String = "",
            isShowTitle: Boolean = false,
        ) {
            start(
                context,
                WebStyleConfig(
                    url = url,
                    title = if (isShowTitle) title else "")
            )
        }

        @JvmStatic
        fun start(context: Context, config: WebStyleConfig) {
            val intent = Intent(context, ToolTabWebActivity::class.java)
            intent.putExtra(STYLE_CONFIG, config)
            context.startActivity(intent)
        }
    }
}
