package com.garrilix.tool2.base.module.web.jsinterface

import android.content.Context
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of the DSBridge objects: [obj] is the page's host, a fragment or an activity.
 */
open class BaseJsInterface(val webView: WebView, obj: Any) {
    val mFragment: Fragment? = obj as? Fragment
    val mActivity: FragmentActivity? = obj as? FragmentActivity ?: mFragment?.activity
    val context: Context
        get() = mActivity ?: webView.context
}
