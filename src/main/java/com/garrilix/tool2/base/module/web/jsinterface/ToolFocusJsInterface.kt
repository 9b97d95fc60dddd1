package com.garrilix.tool2.base.module.web.jsinterface

import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity

/**
 * The page's `focus` object: lets the page stop the web view's container from handing focus to
 * its children (1) or hand it on again (any other value), as the tool home does on vivo channels.
 */
class ToolFocusJsInterface(private val webView: WebView, private val activity: FragmentActivity) {

    @JavascriptInterface
    fun descendantFocusability(focusability: Int) {
        activity.runOnUiThread {
            (webView.parent as? ViewGroup)?.descendantFocusability =
                if (focusability == 1) ViewGroup.FOCUS_BLOCK_DESCENDANTS else ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }
}
