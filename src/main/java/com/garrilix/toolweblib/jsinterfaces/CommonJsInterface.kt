/*
 * Exposes methods that JavaScript in a WebView can call to read app, channel, user and SIM
 * details, and to close, go back or open other screens. Bridge methods are invoked off the UI
 * thread, so calls that touch the UI post to the activity's UI thread. They then forward to
 * companion helpers that receive this interface instance. Six of the nine getters return null
 * whenever AppContextHolder.sharedStore holds no ToolJsBridgeFactory; version and name lookups
 * read the package manager directly.
 */
package com.garrilix.toolweblib.jsinterfaces

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.core.AppConfig
import app.core.AppConfigLoader
import app.core.AppContextHolder
import app.core.AppSessionManager
import app.core.ChannelDns
import app.core.SimStateChecker
import app.core.ToolJsBridgeFactory
import app.core.UserManager
import com.garrilix.common.app.JlApp
import com.garrilix.toolweblib.ToolWebActivity
import com.garrilix.toolweblib.bean.WebStyleConfig
import com.garrilix.toolweblib.ui.ToolWebBaseReplaceFragmentActivity
import com.garrilix.toolweblib.ui.destory.LogoutFragment
import com.garrilix.toolweblib.ui.recall.RecallAuthDialog
import org.json.JSONObject

/**
 * js小组件
 */
open class CommonJsInterface(
    var webView: WebView,
    var activity: FragmentActivity
){

    private val TAG = "ToolJsInterface"

    /**
     * 关闭当前界面
     */
    @JavascriptInterface
    open fun close(){
        activity?.runOnUiThread { invokeClose(this) }
    }


    /**
     * 销毁app
     */
    @JavascriptInterface
    open fun closeApp() {
        activity?.runOnUiThread { invokeCloseApp(this) }
    }

    /**
     * 注销账号
     */
    @JavascriptInterface
    open fun destroyAccount(url:String?) {
        activity?.runOnUiThread { invokeDestroyAccount(this, url) }
    }

    /**
     * 获取appid
     */
    @JavascriptInterface
    open fun getAppId(): String? {
        // The factory only acts as a gate: its presence decides between the configured value and
        // null.
        val factory = AppContextHolder.sharedStore.bridgeFactory as ToolJsBridgeFactory?
        return factory?.let { AppConfig.appId }
    }

    /**
     * 获取渠道
     */
    @JavascriptInterface
    open fun getChannel(): String? {
        val factory = AppContextHolder.sharedStore.bridgeFactory as ToolJsBridgeFactory?
        return factory?.let { ChannelDns.readChannel() }
    }

    /**
     * 获取网络地址
     */
    @JavascriptInterface
    open fun getCurHost(): String? {
        val factory = AppContextHolder.sharedStore.bridgeFactory as ToolJsBridgeFactory?
        return factory?.let { "" }
    }

    /**
     * 获取备案号
     */
    @JavascriptInterface
    open fun getRecordNumber(): String? {
        val factory = AppContextHolder.sharedStore.bridgeFactory as ToolJsBridgeFactory?
        if (factory == null) return null
        // A missing user data block or an empty record number yields an empty string, so only a
        // missing factory returns null.
        var s = AppConfigLoader.appConfig.userData?.app_beian
        if (s.isNullOrEmpty()) s = ""
        return s
    }

    /**
     * 获取sim卡状态
     */
    @JavascriptInterface
    open fun getSimCard(): String? {
        val factory = AppContextHolder.sharedStore.bridgeFactory as ToolJsBridgeFactory?
        if (factory == null) return null
        // Concatenating with an empty string turns the checker's result into its string form.
        var s = "" + SimStateChecker.isSimReady(JlApp.mApp)
        if (s.isNullOrEmpty()) {
            s = "0"
        }

        return s
    }

    /**
     * 获取uid
     */
    @JavascriptInterface
    open fun getUid(): String? {
        val factory = AppContextHolder.sharedStore.bridgeFactory as ToolJsBridgeFactory?
        return factory?.let { UserManager.getInstance().getUserId() }
    }

    /**
     * 获取app版本code
     */
    @JavascriptInterface
    open fun getVersion(): String {
        // Returned as a decimal string, "0" when the package lookup fails.
        return getVersionCode(activity).toString()
    }

    /**
     * Reads the int versionCode property and returns 0 when the package lookup throws or gives
     * null.
     */
    open fun getVersionCode(context: Context): Int {
        var versionCode = 0
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.packageManager.getPackageInfo(
                context?.packageName,
                0
            )?.versionCode ?: 0
        } catch (e: Exception) {
            // Do nothing
        }
        return versionCode
    }

    /**
     * 获取app名称
     */
    @JavascriptInterface
    open fun getAppName(): String? {
        return getAppName(activity)
    }

    /**
     * A label that is not a String instance fails the cast and, like any other lookup failure,
     * gives an empty name.
     */
    open fun getAppName(context: Context): String {
        var appName: String
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getApplicationInfo(context.packageName, 0)
            appName = packageManager.getApplicationLabel(packageInfo) as String
        } catch (e: Exception) {
            appName = ""
        }
        return appName
    }

    /**
     * 获取app版本号
     */
    @JavascriptInterface
    open fun getVersionName(): String {
        return getVersionName(activity)
    }

    /**
     * Gives an empty string when the lookup throws or when the package info or its versionName is
     * null.
     */
    open fun getVersionName(context: Context): String {
        var versionName: String = ""
        try {
            versionName =
                context.packageManager.getPackageInfo(context.packageName, 0)?.versionName ?: ""

        } catch (e: Exception) {
            // Do nothing
        }
        return versionName
    }
    /**
     * 返回上一页
     */
    @JavascriptInterface
    open fun goBack(){
        activity?.runOnUiThread { invokeGoBack(this) }
    }
    /**
     * 打开自定义样式的页面
     */
    @JavascriptInterface
    open fun openCustomPage(json:String){
        // Malformed json makes the JSONObject constructor throw before anything is posted. A
        // missing url or title becomes an empty string.
        val jsonObject = JSONObject(json)
        val url = jsonObject.optString("url")
        val title = jsonObject.optString("title")
        // These defaults are passed explicitly, so a page without titleColor gets #000000 rather
        // than the #333333 default of WebStyleConfig.
        val titleColor = jsonObject.optString("titleColor", "#000000")
        val bgColor = jsonObject.optString("bgColor", "#ffffff")
        activity.runOnUiThread {
            ToolWebActivity.start(activity, WebStyleConfig(url, title, titleColor, bgColor))
        }
    }
    /**
     * 打开新页面
     */
    @JavascriptInterface
    open fun openNewPage(url: String){
        activity?.runOnUiThread { invokeOpenNewPage(this, url) }
    }
    /**
     * 找回权限
     */
    @JavascriptInterface
    open fun recallAuth(){
        activity?.runOnUiThread { invokeRecallAuth(this) }
    }

    companion object {

        fun invokeGoBack(cji: CommonJsInterface) {
            // Example: after two in-page navigations, the first call returns to the previous page.
            // Once the history is empty, the hosting activity finishes instead.
            if (cji.webView.canGoBack()) {
                cji.webView.goBack()
            } else {
                cji.activity?.finish()
            }
        }

        /**
         * AppSessionManager.finishAllActivity runs only when a bridge factory is registered;
         * otherwise the call does nothing.
         */
        fun invokeCloseApp(cji: CommonJsInterface) {
            val factory = AppContextHolder.sharedStore.bridgeFactory as ToolJsBridgeFactory?
            if (factory != null) {
                AppSessionManager.finishAllActivity()
            }
        }

        fun invokeClose(cji: CommonJsInterface) {
            cji.activity?.finish()
        }

        fun invokeDestroyAccount(cji: CommonJsInterface, url: String?) {
            // Hands a new LogoutFragment and a Bundle carrying the url, possibly null, under key
            // "url" to ToolWebBaseReplaceFragmentActivity.replaceFragment.
            ToolWebBaseReplaceFragmentActivity.replaceFragment(
                LogoutFragment(),
                cji.activity,
                Bundle().apply { putString("url", url) })
        }

        /**
         * 找回权限
         */
        fun invokeRecallAuth(cji: CommonJsInterface) {
            RecallAuthDialog.show(cji.activity)
        }

        fun invokeOpenNewPage(cji: CommonJsInterface, url: String) {
            // Opens the url in ToolWebActivity with an empty string and false as the remaining
            // arguments.
            ToolWebActivity.start(cji.activity, url, "", false)
        }
    }
}
