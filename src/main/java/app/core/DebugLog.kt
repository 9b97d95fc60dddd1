package app.core

import android.util.Log
import android.view.View

/** Debug logging of the ad views the feed renderers add, and the GroMore GDT / Kuaishou adapter copies' trace. */
object DebugLog {
    private const val TAG = "JLAd-View"

    fun logView(view: View?) {
        Log.d(TAG, "add ad view: $view")
    }

    /** The GroMore GDT / Kuaishou adapter copies' trace line (its text is lost): where it was called from. */
    @JvmStatic
    fun trace() {
        Log.d("TMe", Throwable().stackTrace.getOrNull(1)?.toString().orEmpty())
    }
}
