/*
 * Hosts a web page described by a serialized WebStyleConfig passed in the launching intent. In
 * onCreate it installs the view and chrome clients and registers JavaScript bridges, first the
 * built-in one, then those built by reflection from the shared registry. It then shows or hides a
 * title bar, applies the configured colors, and loads the URL. onActivityResult hands results to
 * the chrome client when that client handles file choosing.
 */
package com.garrilix.toolweblib

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.core.AppContextHolder
import app.core.ClickRouter
import app.core.FileChooserClient
import app.core.StatusBarHelper
import app.core.ToolWebChromeClient
import app.core.ToolWebLauncher
import app.core.ToolWebViewClient
import com.garrilix.toolweblib.bean.WebStyleConfig
import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface
import com.garrilix.toolweblib.widget.JlWebView

class ToolWebActivity : AppCompatActivity() {

    /**
     * Filled only from the style config, so it stays null when the extra is missing, and then no
     * page is loaded.
     */
    var url: String? = null
    private var title: String? = null
    private var hasTitle: Boolean = false
    private var styleConfig: WebStyleConfig? = null

    /**
     * These lazy lookups resolve on first access, which must come after setContentView in
     * onCreate.
     */
    val mWebView by lazy { findViewById<JlWebView>(R.id.web) }
    private val mIvGoBack by lazy { findViewById<ImageView>(R.id.ivGoBack) }
    private val mTvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val mLayoutTitle by lazy { findViewById<ConstraintLayout>(R.id.layoutTitle) }
    private val mLayoutBody by lazy { findViewById<ConstraintLayout>(R.id.layoutBody) }
    val mLayoutRoot by lazy { findViewById<ConstraintLayout>(R.id.layoutRoot) }

    /**
     * Both clients are created during field initialization, with this activity passed in.
     */
    private val chromeClient = ToolWebChromeClient(this)
    private val webViewClient = ToolWebViewClient(this)
    private val logTag = "ToolWebActivity"

    /** Load state of the page: 0 idle, 1 started, 2 finished, -1 failed. */
    var lastResultCode = 0

    /** Load progress of the page (0-100). */
    @JvmField
    var unusedCount = 0

    /**
     * The companion inherits from ToolWebLauncher, so that class's members can be called on
     * ToolWebActivity itself.
     */
    companion object : ToolWebLauncher()

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Pass the result on to the chrome client
        val chromeClient = mWebView.webChromeClient2
        /**
         * Results are forwarded only when the web view's client implements FileChooserClient.
         */
        if (chromeClient is FileChooserClient) {
            chromeClient.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lib_tool_web_activity_tool_web)

        // 获取 WebStyleConfig 对象
        styleConfig = intent?.getSerializableExtra("STYLE_CONFIG") as? WebStyleConfig
        url = styleConfig?.url
        title = styleConfig?.title
        hasTitle = !title.isNullOrEmpty()

        // 1. Setup WebView clients
        mWebView.webViewClient = webViewClient
        mWebView.webChromeClient = chromeClient

        // 2. Register built-in APIs
        mWebView.addJavascriptInterface(ToolJsInterface(mWebView, this), "android")

        // 3. Register APIs from the registry
        AppContextHolder.sharedStore.factories.forEach { (namespace, factory) ->
            val handler = factory.getDeclaredConstructor(
                WebView::class.java,
                FragmentActivity::class.java
            ).newInstance(mWebView, this)
            mWebView.addJavascriptInterface(handler, namespace)
        }

        // 4. Register fallback APIs as JavaScript objects
        AppContextHolder.sharedStore.fallbackFactories.forEach { (namespace, factory) ->
            // Try (WebView, Object) signature first, then (WebView, FragmentActivity), then null
            val handler: Any? = try {
                // getDeclaredConstructor matches parameter types exactly, so this finds only a
                // constructor declared as (WebView, Object), not one taking a narrower second
                // type.
                factory.getDeclaredConstructor(
                    WebView::class.java,
                    Any::class.java
                ).newInstance(mWebView, this)
            } catch (e: Exception) {
                try {
                    factory.getDeclaredConstructor(
                        WebView::class.java,
                        FragmentActivity::class.java
                    ).newInstance(mWebView, this)
                } catch (e2: Exception) {
                    null
                }
            }
            // When neither constructor exists, handler is null and null is passed to
            // addJavascriptObject.
            mWebView.addJavascriptObject(handler, namespace)
        }

        // 5. 初始化返回按钮点击事件
        mIvGoBack.setOnClickListener(ClickRouter(this, 10))

        // 6. 初始化标题
        if (hasTitle) {
            mLayoutTitle.visibility = View.VISIBLE
            mTvTitle.text = title
        } else {
            // The status bar is set up only when there is no title bar.
            StatusBarHelper.initStatusBar(this)
            mLayoutTitle.visibility = View.GONE
        }

        // 7. 应用配色方案
        mLayoutTitle.setBackgroundColor(
            try {
                // A null config or a badly formatted color makes parseColor throw, and the catch
                // falls back to white.
                Color.parseColor(styleConfig?.getBgColorOrDefault())
            } catch (e: Exception) {
                Color.WHITE
            }
        )
        mTvTitle.setTextColor(
            try {
                Color.parseColor(styleConfig?.getTitleColorOrDefault())
            } catch (e: Exception) {
                // The literal is a Long, so toInt() is needed to get the opaque dark gray as an
                // ARGB Int.
                0xFF333333.toInt()
            }
        )

        // 8. 加载 URL
        url?.let { mWebView.loadUrl(it) }
    }
}
