package app.core

import android.content.Context
import com.prilarix.sdk.http.CronetEngineManager

/**
 * Kind 1 builds the Cronet engine ahead of the first request; any other kind only probes that the
 * engine builder can be made.
 */
class PreloadTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> CronetEngineManager.runPreInitialize(context)
            else -> CronetEngineManager.probeBuilder(context)
        }
    }
}
