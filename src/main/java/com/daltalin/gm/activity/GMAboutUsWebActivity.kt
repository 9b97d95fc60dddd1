/*
 * Shows a web page in an embedded web view under a title bar that can be hidden so the page runs
 * under a translucent status bar. initView reads the title and URL from the intent, wires the web
 * view's callback, download listener, script bridge and loading listener, and then loads the page.
 * onCreate, after super.onCreate, makes the status bar translucent and lays out the title bar from
 * mIsTitleBarTransparent, so that layout reflects the intent extra only if initView has run by
 * then. Web view pause, resume and destroy follow the activity lifecycle, and file-chooser results
 * come back through onActivityResult.
 */
package com.daltalin.gm.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.DownloadListener
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AppSessionManager
import app.core.Callback3
import app.core.GmWebViewClient
import app.core.ScreenCallback
import app.core.StatusBarHelper
import app.core.WindowHeightUtil
import com.garrilix.common.app.AppStateHolder
import com.garrilix.common.base.base.BaseDbActivity
import com.garrilix.common.webview.JsInteraction
import com.daltalin.gm.R
import com.daltalin.gm.databinding.ActivityWebGmBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * Serves as the web view's Callback3, whose onDone reloads the page, and as its download listener,
 * which hands download links to another app.
 */
class GMAboutUsWebActivity : BaseDbActivity<BaseViewModel, ActivityWebGmBinding>(), Callback3,
    DownloadListener {

    companion object

    /**
     * 标记标题栏是否是透明状态栏
     */
    var mIsTitleBarTransparent: Boolean = false

    /**
     * Starts empty, but initView replaces it with the "Url" extra, which may be null; a null url
     * leaves the web view with nothing loaded.
     */
    private var url: String? = ""
    private var title: String? = ""
    override fun layoutId(): Int {
        return R.layout.activity_web_gm
    }

    override fun initView(savedInstanceState: Bundle?) {
        try {
            val intent = intent
            if (intent != null) {
                title = intent.getStringExtra("Title")
                // Decodes an HTML-escaped ampersand, so "a?x=1&amp;y=2" becomes "a?x=1&y=2" before
                // it is loaded.
                url = intent.getStringExtra("Url")?.replace("&amp;", "&")
                intent.getBooleanExtra("isShowClose", true)
                AppSessionManager.onEvent(this, "count_into_webview")
            }
        } catch (e: Exception) {
        }

        mDatabind.lDefaultPage.root.setBackgroundColor(Color.WHITE)

        if (intent != null) {
            // A "web_title" extra takes precedence over "Title"; when it is absent, the earlier
            // value is kept.
            title = intent.getStringExtra("web_title") ?: title
            mIsTitleBarTransparent =
                intent.getBooleanExtra("web_titlebar_bg_is_alpha", false)
        }

        mDatabind.lTitlebar.titleText.text = title

        val webview = mDatabind.jlWebView
        webview.callback = this
        webview.setDownloadListener(this)
        val jsInteraction = JsInteraction(this)
        jsInteraction.setJsHbyListener(ScreenCallback(this, 1))
        // Page scripts reach JsInteraction under the name "android", with a ScreenCallback as its
        // listener.
        webview.addJavascriptInterface(jsInteraction, "android")
        webview.setWebLoadingListener(GmWebViewClient(this, 0))

        url?.let { mDatabind.jlWebView.loadUrl(it) }

        WindowHeightUtil.adjust(window)
    }

    override fun finish() {
        // Going back walks the web history only when there is history and the app's foreground
        // state value is exactly false; a true or null value closes the activity even when history
        // exists.
        if (mDatabind.jlWebView.canGoBack()
            && AppStateHolder.getInstance().foregroundState.value == false
        ) {
            mDatabind.jlWebView.goBack()
        } else {
            super.finish()
        }
    }

    override fun onDone() {
        // Reached through the web view's callback set in initView; the bound error message is
        // cleared before the reload.
        mDatabind.setErrorMessage("")
        mDatabind.jlWebView.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.let {
            if (it.isShowing) {
                supportActionBar?.hide()
            }
        }

        // 设置状态栏沉浸式
        // 1. 设置状态栏透明
        StatusBarHelper.makeStatusBarTranslucent(this)

        // 2. 把 flTranslucent 高度设置为状态栏实际高度
        val translucentView = mDatabind.root.findViewById<FrameLayout>(R.id.flTranslucent)
        val translucentParams = translucentView.layoutParams
        // The placeholder takes the status bar's real height, so the views below it start just
        // under the translucent status bar.
        translucentParams.height = StatusBarHelper.getStatusBarHeight(this)
        translucentView.layoutParams = translucentParams
        // 3. 设置 isDarkMode
        mDatabind.setDarkMode(mIsTitleBarTransparent)
        // 4. 更新标题栏 UI 布局 (根据 mIsTitleBarTransparent 参数)
        updateTitleBarLayout()
        mDatabind.setPageData(this)
    }

    /**
     * 更新标题栏 UI 布局
     */
    fun updateTitleBarLayout() {
        // Each branch sets one top constraint and sets the other to UNSET, because leaving both
        // set would give the web container two conflicting top anchors.
        if (mIsTitleBarTransparent) {
            StatusBarHelper.refreshStatusBar(this)
            mDatabind.lTitlebar.root.gone()

            // 隐藏标题栏，调整布局约束
            val layoutParams =
                mDatabind.flWebview.layoutParams as ConstraintLayout.LayoutParams
            // Pinning the web container to the parent's top lets the page draw under the status
            // bar once the title bar is gone.
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            // Assigning the params back applies the new constraint.
            mDatabind.flWebview.layoutParams = layoutParams
        } else {
            // 显示标题栏，恢复布局约束
            StatusBarHelper.refreshStatusBar(this)
            mDatabind.lTitlebar.root.visible()

            val layoutParams =
                mDatabind.flWebview.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            // This restores the web container's position below the title bar include.
            layoutParams.topToBottom = R.id.include_title_bar
            mDatabind.flWebview.layoutParams = layoutParams
        }
    }

    override fun onPause() {
        super.onPause()
        mDatabind.jlWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDatabind.jlWebView.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A single Uri is passed on only for RESULT_OK with a data string; a cancel or an empty
        // result passes null.
        val result = if (resultCode == Activity.RESULT_OK) intent?.dataString else null
        val uris = if (result != null) arrayOf(Uri.parse(result)) else null
        val view = mDatabind.jlWebView
        val fileCallback = view.fileCallback
        if (fileCallback != null) {
            // The pending file callback is answered once and then cleared, so a later result
            // cannot reach it again.
            fileCallback.onReceiveValue(uris)
            view.fileCallback = null
        }
    }

    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?,
        mimetype: String?, contentLength: Long
    ) {
        // An empty or null URL is ignored; if no app can view the link, startActivity's exception
        // is swallowed and nothing happens.
        if (!TextUtils.isEmpty(url)) {
            val downloadIntent = Intent(Intent.ACTION_VIEW)
            downloadIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            downloadIntent.data = Uri.parse(url)
            try {
                startActivity(downloadIntent)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        mDatabind.jlWebView.apply {
            // Child views are removed and the web view destroyed before the base class tears down
            // the binding.
            removeAllViews()
            destroy()
        }
        super<BaseDbActivity>.onDestroy()
    }
}
