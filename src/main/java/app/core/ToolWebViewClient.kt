/*
 * Tracks page loading for a ToolWebActivity through its lastResultCode and unusedCount fields,
 * swaps in a native error view when the main page fails, and sends non-web links to the system.
 * onPageStarted sets lastResultCode to 1 and clears unusedCount. onPageFinished moves 1 to 2 for
 * the activity's own URL, and onReceivedError for that URL resets it to 0. URLs are decoded as
 * UTF-8 before being compared with activity.url; the raw string is kept if decoding throws.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrilix.toolweblib.ToolWebActivity
import com.garrilix.toolweblib.widget.NativeFailBorderView
import java.net.URLDecoder
import java.util.Locale

class ToolWebViewClient(val activity: ToolWebActivity) : BaseWebClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        var tUrl = url
        try {
            tUrl = URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {

        }
        if (activity.url == tUrl) {
            activity.apply {
                if (lastResultCode == 1) {
                    lastResultCode = 2
                }
                // Once unusedCount has reached 100 on a finished page, both fields are reset to 0.
                if (unusedCount >= 100 && lastResultCode == 2) {
                    unusedCount = 0
                    lastResultCode = 0
                }
            }
        }


    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.apply {
            unusedCount = 0
            lastResultCode = 1
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        var receivedError = request?.url?.toString()
        try {
            receivedError = URLDecoder.decode(receivedError, "UTF-8")
        } catch (e: Exception) {

        }
        // onReceivedError also fires for subresources, so only an error on the activity's own URL
        // shows the error view. That view fills mLayoutRoot, and the WebView is hidden.
        if (activity.url == receivedError) {
            activity.apply {
                if (lastResultCode == 1) {
                    lastResultCode = -1
                }
                unusedCount = 0
                lastResultCode = 0
                //显示内置错误页
                var view1 = NativeFailBorderView(activity)
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                view1.layoutParams = layoutParams
                mLayoutRoot.addView(view1)


                mWebView.visibility = View.GONE
            }
        }

    }

    //非 http、https、file 协议的链接交给系统打开
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val parse: Uri? = request?.url
        val scheme = parse?.scheme
        val b = parse != null && scheme != null && !arrayOf("http", "https", "file").contains(
            scheme.lowercase(
                Locale.ROOT
            )
        )
        if (b) {
            val it = Intent("android.intent.action.VIEW")
            it.data = Uri.parse(parse.toString())
            it.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector leaves the intent resolved by its data and browsable
            // category alone. True is returned even when no app handles the link, so the WebView
            // never loads it itself.
            it.component = null
            it.selector = null
            try {
                activity.startActivity(it)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)

    }
}
