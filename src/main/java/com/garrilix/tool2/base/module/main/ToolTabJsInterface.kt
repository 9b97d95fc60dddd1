package com.garrilix.tool2.base.module.main

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.garrilix.tool2.common.widget.navbar.FtTabLayout

/** Base of the page's "tab" object: the web view, its activity and the native tab bar. */
open class ToolTabJsInterface(val webView: WebView, val activity: FragmentActivity, val tabLayout: FtTabLayout)
