/*
 * Bridges a DSBridge web page to the WRITE_SETTINGS permission, the magnifier screen and the
 * system font scale. Methods taking a CompletionHandler answer later with JSON {"state": n}, where
 * 0 means granted and -1 denied, once a permission request posted to the UI thread calls back; the
 * other methods return at once or only post work.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.Manifest
import android.provider.Settings
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.core.PermissionCallback2
import app.core.PermissionHelper
import app.core.PermissionRequest
import com.garrilix.tool2.base.module.magnifier.Tool2ScanActivity
import com.garrilix.tool2.base.module.magnifier.scanview.NormalScanView
import me.hgj.jetpackmvvm.ext.util.toJson
import org.json.JSONException
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

/**
 * 连接网页的桥梁
 */
class ToolDsMagnifierJsInterface(val webView: WebView, val activity: FragmentActivity) {

    val TAG = "JlDsAppJsInterface"

    /**
     * Web调用该方法，返回是否拥有修改系统设置的权限
     */
    @JavascriptInterface
    open fun hasWriteSettingPermission(msg: Any) : Boolean {
        // The msg argument is ignored; the answer depends only on whether WRITE_SETTINGS is held.
        return PermissionHelper.hasAllPermissions(
            activity, arrayListOf(
                Manifest.permission.WRITE_SETTINGS
            )
        )
    }

    @JavascriptInterface
    open fun requestWriteSettingPermission(msg: Any, handler: CompletionHandler<String>) {
        activity.runOnUiThread {
            val request = PermissionRequest(activity)
            request.permission(Manifest.permission.WRITE_SETTINGS)
            request.checkMode = false
            // 授权结果以 state 回传给网页：0 已授权，-1 被拒绝
            request.request(object : PermissionCallback2 {
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    handler.complete(hashMapOf("state" to -1).toJson())
                }

                // Reports 0 whenever this callback fires, without looking at allGranted.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    handler.complete(hashMapOf("state" to 0).toJson())
                }
            })
        }
    }

    /**
     * Web调用该方法，打开放大镜
     */
    @JavascriptInterface
    open fun openMagnifier(msg: Any) {
        // Starts the scan activity with NormalScanView as its view class, on the UI thread.
        activity.runOnUiThread { Tool2ScanActivity.start(activity, NormalScanView::class.java) }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    open fun setSystemFontScale(msg: Any, handler: CompletionHandler<String>) {
        // Parsing runs on the bridge thread before any UI work, so a malformed msg throws
        // JSONException and the handler is never completed.
        val obj = JSONObject(msg.toString())
        activity.runOnUiThread {
            // A missing scale falls back to 1.0; {"scale":1.3} writes 1.3 to the system font_scale
            // setting.
            val scale = obj.optDouble("scale", 1.0).toFloat()
            val request = PermissionRequest(activity)
            request.permission(Manifest.permission.WRITE_SETTINGS)
            request.checkMode = false
            request.request(object : PermissionCallback2 {
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    handler.complete(hashMapOf("state" to -1).toJson())
                }

                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // The setting is written only when every requested permission was granted, and
                    // the state sent to the page follows the same check.
                    if (allGranted) {
                        Settings.System.getFloat(activity.contentResolver, "font_scale", 1.0f)
                        Settings.System.putFloat(activity.contentResolver, "font_scale", scale)
                    }
                    handler.complete(hashMapOf("state" to if (allGranted) 0 else -1).toJson())
                }
            })
        }
    }
}
