package app.core

import android.util.Log
import android.view.View

/** Debug logging of the ad views the feed renderers add. */
object DebugLog {
    private const val TAG = "JLAd-View"

    fun logView(view: View?) {
        Log.d(TAG, "add ad view: $view")
    }
}
