/*
 * DWebView subclass that configures media playback, file and content access and hides both scroll
 * bars when it is built. It keeps the last WebChromeClient passed to setWebChromeClient, which can
 * be read back through client or webChromeClient2.
 */
package com.garrilix.toolweblib.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import wendu.dsbridge.DWebView

class JlWebView(context: Context?, attrs: AttributeSet?): DWebView(context, attrs) {

    val state_success = 1

    val state_fail = -1

    val state_idel = 0

    var state = 0

    var client: WebChromeClient? = null

    val webChromeClient2: WebChromeClient?
        get() = client

    init {
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.allowFileAccess = true
        // File access stays on, but JavaScript in file URLs may not reach other files or other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.allowContentAccess = true

        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(client)
        this.client = client
    }
}
