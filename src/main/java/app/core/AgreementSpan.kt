/*
 * Styles and handles taps on the links in the user agreement dialog text, with the constructor's
 * type choosing the behaviour. Type 0 opens the user agreement page in WebViewActivity and sets
 * the app's statusFlag. Types 1 and 2 hand off to UserAgreementDialog.openPrivacyPolicy, and any
 * other type opens a per-channel catalog page. Both web pages are opened only while the dialog's
 * activity is still valid, and every link is drawn in the same blue with no underline.
 */
package app.core

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.gm.home.dialog.UserAgreementDialog
import com.garrilix.common.app.JlApp
import com.garrilix.common.webview.WebViewActivity

class AgreementSpan(private val dialog: UserAgreementDialog, private val type: Int) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                // Skipped when the host activity is invalid, so a tap on a dialog whose activity
                // is going away starts nothing.
                if (!dialog.isActivityInvalid()) {
                    val intent = Intent(dialog.activity, WebViewActivity::class.java)
                    intent.putExtras(Bundle().apply {
                        putString("Url", ChannelUrls.getUserUrl())
                        putString("Title", "")
                        putString("Task", "Login")
                        putBoolean("isShowClose", false)
                    })
                    dialog.startActivity(intent)
                    // Only this branch sets statusFlag, and only after the activity has been
                    // started.
                    JlApp.instance.statusFlag = "1"
                }
            }
            1 -> UserAgreementDialog.openPrivacyPolicy(dialog)
            2 -> UserAgreementDialog.openPrivacyPolicy(dialog)
            else -> {
                if (!dialog.isActivityInvalid()) {
                    val intent = Intent(dialog.activity, WebViewActivity::class.java)
                    val bundle = Bundle()
                    // A missing or empty entry for the current channel falls back to the base URL,
                    // and the !! throws if that base URL is null too.
                    var url = ChannelUrls.sdkCatalogUrls[
                            ChannelDns.readChannel()
                    ]
                    if (url == null || url.isEmpty()) {
                        url = ChannelUrls.sdkCatalogBaseUrl!!
                    }
                    bundle.putString("Url", url)
                    bundle.putString("Title", "")
                    bundle.putString("Task", "Login")
                    bundle.putBoolean("isShowClose", false)
                    intent.putExtras(bundle)
                    dialog.startActivity(intent)
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (type) {
            0 -> {
                ds.color = Color.parseColor("#2B8DFB")
                ds.isUnderlineText = false
            }
            1 -> {
                ds.color = Color.parseColor("#2B8DFB")
                ds.isUnderlineText = false
            }
            2 -> {
                ds.color = Color.parseColor("#2B8DFB")
                // Types 2 and above also switch the paint to STROKE, while types 0 and 1 keep the
                // paint's existing style.
                ds.style = Paint.Style.STROKE
                ds.isUnderlineText = false
            }
            else -> {
                ds.color = Color.parseColor("#2B8DFB")
                ds.style = Paint.Style.STROKE
                ds.isUnderlineText = false
            }
        }
    }
}
