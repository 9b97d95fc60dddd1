/*
 * Exposes an activity, listener and owner generation through providers that are called again on
 * every property read, so values are never cached. Its helpers build and parse the JSON messages.
 */
package app.core

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class HostContext(val activityProvider: () -> Any?, val parentActivityRef: () -> Any?, val listenerProvider: () -> Any?, val ownerGenerationProvider: () -> Any, val scope: CoroutineScope) {
    /**
     * A non-null value that is not an Activity throws ClassCastException; null passes through.
     */
    val activity: Activity? get() = activityProvider() as Activity?
    val ownerGeneration: Long get() = (ownerGenerationProvider() as Number).toLong()
    val listener: Any? get() = listenerProvider()
    companion object {
        @JvmStatic
        fun parseJsonOrEmpty(json: String?): JSONObject {
            // Null, empty and unparsable input, including a blank string like " ", all give an
            // empty object rather than throwing.
            if (json == null || json.isEmpty()) {
                return JSONObject()
            }

            return try {
                JSONObject(json)
            } catch (e: Exception) {
                e.message
                JSONObject()
            }
        }

        @JvmStatic
        fun buildMessage(requestId: String, params: JSONObject): String =
            JSONObject()
                .put("requestId", requestId)
                .put("params", params)
                .toString()

        @JvmStatic
        fun buildMessageFor(host: HostContext, requestId: String): String =
            buildMessage(requestId, JSONObject())
    }
}
