/*
 * Adds full-screen video handling to a FileChooserClient-based WebChromeClient. onShowCustomView
 * lays the video view over the whole window by adding it to the decor view, and onHideCustomView
 * removes it from its parent again. While a video loads, an empty full-size frame stands in as the
 * progress view, and the poster comes from the superclass.
 */
package com.garrilix.tool2.base.module.main

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.core.FileChooserClient

open class VideoWebChromeClient(activity: Activity) : FileChooserClient(activity) {
    /**
     * This holds the full-screen view between show and hide.
     */
    var mVideoShowVideo: View? = null
    val activity: Activity = activity
    val TAG = "VideoWebChromeClient"
    override fun getDefaultVideoPoster(): Bitmap? {
        return super.getDefaultVideoPoster()
    }

    override fun getVideoLoadingProgressView(): View? {
        // The frame is empty, so no loading indicator is drawn.
        return FrameLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        // Removal happens only when a view was shown and it still has a ViewGroup parent.
        if (null != mVideoShowVideo) {
            val parent = mVideoShowVideo?.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(mVideoShowVideo)
            }
        }
    }

    override fun onShowCustomView(view: View, callBack: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callBack)
        this.mVideoShowVideo= view
        (activity.window.decorView as FrameLayout).addView(this.mVideoShowVideo, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

}
