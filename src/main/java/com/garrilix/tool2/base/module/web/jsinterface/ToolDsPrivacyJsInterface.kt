/*
 * Lets a page in a DWebView open the picture or video privacy folder screens and learn when the
 * user comes back from them. Two result launchers are registered when the object is constructed,
 * one for pictures and one for videos. Their callbacks ignore the returned result and only call
 * the page's "privacy.pageBack" handler with 1 for pictures or 2 for videos. Each bridge method
 * starts its screen through the matching launcher and completes the JS call at once. The return
 * notice then arrives separately through that handler.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.FlagHolder
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

class ToolDsPrivacyJsInterface(webView: WebView, obj: Any) : BaseJsInterface(webView, obj) {

    /**
     * The result code and data are ignored, so any return from a video folder screen reports 2,
     * including a cancel.
     */
    private val videoCallback = ActivityResultCallback<ActivityResult> {
        activityForResult(2)
    }
    /**
     * This runs in the field initializer, so the object must be built before its owner reaches
     * STARTED, or androidx throws. The fragment is used if present and the activity only when
     * there is no fragment. The launcher is null when neither exists.
     */
    private val videoLauncher: ActivityResultLauncher<Intent>? =
        mFragment?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), videoCallback
        ) ?: mActivity?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), videoCallback
        )

    private val pictureCallback = ActivityResultCallback<ActivityResult> {
        activityForResult(1)
    }
    private val pictureLauncher: ActivityResultLauncher<Intent>? = mFragment?.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        pictureCallback
    ) ?: mActivity?.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), pictureCallback
    )

    // Tells the page which privacy folder returned: 1 = picture, 2 = video
    private fun activityForResult(resultPageBackPicture: Int) {
        // The page is notified only when the view is a DWebView; otherwise the return goes
        // unreported.
        FlagHolder.d(TAG, "activityForResult() called with: requestCode = $resultPageBackPicture")
        (webView as? DWebView)?.callHandler("privacy.pageBack", arrayOf(resultPageBackPicture))
    }

    /**
     * Lets other code launch through this launcher so that its return also reaches the page as
     * pageBack 2.
     */
    fun getVideoLauncher(): ActivityResultLauncher<Intent>? {
        return videoLauncher
    }

    fun getPictureLauncher(): ActivityResultLauncher<Intent>? {
        return pictureLauncher
    }

    /**
     * Opens the privacyFolder2 picture screen through the same picture launcher, so its return
     * also reports 1. The JS call completes right after launch, not when the screen closes.
     */
    @JavascriptInterface
    fun picturePrivacyPage2(msg: Any, handler: CompletionHandler<String>) {
        com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity.start(context, pictureLauncher, msg.toString())
        handler.complete()
    }

    @JavascriptInterface
    fun picturePrivacyPage(msg: Any, handler: CompletionHandler<String>) {
        PicturePrivacyFolderActivity.start(context, pictureLauncher, msg.toString())
        handler.complete()
    }

    /**
     * Completes immediately; the page learns of the return only through pageBack 2.
     */
    @JavascriptInterface
    fun videoPrivacyPage(msg: Any, handler: CompletionHandler<String>) {
        VideoPrivacyFolderActivity.start(context, videoLauncher,msg.toString())
        handler.complete()
    }

    /**
     * Opens the privacyFolder2 video screen through the shared video launcher, so both video
     * screens report 2.
     */
    @JavascriptInterface
    fun videoPrivacyPage2(msg: Any, handler: CompletionHandler<String>) {
        com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity.start(context, videoLauncher,msg.toString())
        handler.complete()
    }

    companion object {
        private const val TAG = "ToolDsPrivacyJsInterface"
    }

}
