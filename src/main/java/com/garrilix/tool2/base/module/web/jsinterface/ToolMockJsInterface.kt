/*
 * Draws placeholder boxes over a WebView from a JSON description, replacing any boxes drawn
 * before. Each call parses the JSON into a MockBorder and builds one AbsoluteLayout overlay on the
 * UI thread. It fills the overlay with an empty FrameLayout for each border, placed and sized in
 * dp, and adds it to the WebView. mockViewList keeps the overlay so the next call can remove it.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.garrilix.tool2.base.bean.MockBorder

open class ToolMockJsInterface(val webView: WebView, val activity: FragmentActivity) {

    val TAG = "ToolMockJsInterface"

    @JavascriptInterface
    fun mockBorder(json: String) {
        val fromJson = Gson().fromJson(json, MockBorder::class.java)
        val borderList = fromJson.borderList
        // Root size is taken as raw pixels and defaults to the screen size, while the borders
        // below are in dp.
        val rootWidthPx: Number = fromJson.width ?: activity.resources.displayMetrics.widthPixels
        val rootHeightPx: Number = fromJson.height ?: activity.resources.displayMetrics.heightPixels
        // Script calls arrive off the UI thread, so all view changes are posted here.
        activity.runOnUiThread {
            // The old overlay is removed first, so calls never stack overlays. A null or empty
            // list just clears them.
            mockViewList.forEach { webView.removeView(it) }
            mockViewList.clear()
            if (borderList.isNullOrEmpty().not()) {
                val absoluteLayout = AbsoluteLayout(activity)
                absoluteLayout.layoutParams = ViewGroup.LayoutParams(rootWidthPx.toInt(), rootHeightPx.toInt())
                borderList?.forEach {
                    // Missing fields become 0, so a border without width or height is zero-sized.
                    val top = dp2px(activity, it.top?.toFloat() ?: 0F)
                    val left = dp2px(activity, it.left?.toFloat() ?: 0F)
                    val width = dp2px(activity, it.width?.toFloat() ?: 0F)
                    val height = dp2px(activity, it.height?.toFloat() ?: 0F)
                    val view = FrameLayout(activity)
                    view.layoutParams = AbsoluteLayout.LayoutParams(width, height, left, top)
                    absoluteLayout.addView(view)
                }
                webView.addView(absoluteLayout)
                mockViewList.add(absoluteLayout)
            }
        }
    }

    /**
     * Initialized at construction despite its position and touched only on the UI thread.
     */
    val mockViewList: MutableList<View> = ArrayList()
    private fun dp2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // toInt truncates, e.g. 10 dp at density 2.75 gives 27.5, which becomes 27 px.
        return (dp * scale).toInt()
    }

}
