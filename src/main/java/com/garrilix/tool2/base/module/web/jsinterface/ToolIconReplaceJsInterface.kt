/*
 * Exposes launcher icon switching to page script and answers with JSON strings. Success replies
 * carry "state" 0 and the alias, and failures carry "state" -1 and the exception message.
 * Switching is asynchronous and runs on the main thread. Reading the current alias is synchronous.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.core.LauncherIconSwitcher
import app.core.TaskUtils
import com.google.gson.Gson
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class ToolIconReplaceJsInterface(webView: WebView, obj: Any) : BaseJsInterface(webView, obj) {

    /**
     * A new Gson is made per call; a map becomes a JSON object, e.g. {"state":0,"alias":"x"}.
     */
    fun toJson(any: Any): String {
        return Gson().toJson(any)
    }

    @JavascriptInterface
    fun switchLauncherIcon(obj: Any, handler: CompletionHandler<String>) {
        // Parsing sits outside the try, so malformed input throws to the bridge caller instead of
        // producing a state -1 reply.
        val alias = JSONObject(obj.toString()).optString("alias")
        // The switch runs on the main thread, so the handler is completed from there and not from
        // the bridge thread.
        TaskUtils.runOnMainThread {
            try {
                LauncherIconSwitcher.switchLauncherIcon(context, alias)
                handler.complete(
                    toJson(
                        mapOf(
                            "state" to 0,
                            "alias" to alias
                        )
                    )
                )
            } catch (e: Exception) {
                handler.complete(
                    toJson(
                        mapOf(
                            "state" to -1,
                            "errorMsg" to e.message
                        )
                    )
                )
            }
        }
    }

    @JavascriptInterface
    fun getCurrentAlias(obj: Any): String {
        return try {
            val currentAlias = LauncherIconSwitcher.getCurrentAlias(context)
            toJson(
                mapOf(
                    "state" to 0,
                    "alias" to currentAlias
                )
            )
        } catch (e: Exception) {
            toJson(
                mapOf(
                    "state" to -1,
                    "errorMsg" to e.message
                )
            )
        }
    }

}
