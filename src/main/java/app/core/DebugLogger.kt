package app.core

import android.util.Log

/**
 * Logs response bodies of the SDK's requests in debug builds.
 */
object DebugLogger {
    private const val TAG = "PK-Http"

    fun response(url: String, body: String) {
        Log.d(TAG, "$url <- $body")
    }

    fun response(body: String) {
        Log.d(TAG, body)
    }
}
