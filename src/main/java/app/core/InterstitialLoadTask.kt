/*
 * Captures the arguments for InterFullAdHelper.loadInterstitial when it is built, so the load can
 * be handed to anything that runs a Runnable.
 */
package app.core

import android.content.Context
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper

class InterstitialLoadTask(
    val mediaId: String,
    val context: Context,
    val params: Map<String, Any?>?,
    val listener: ActiveInterFullTask?,
    val type: Int,
    val block: (Boolean, JlInterstitialFullAd?, JlAdException?) -> Unit
) : Runnable {
    override fun run() {
        // Passes the stored values unchanged, plus a fixed true that callers of this task cannot
        // change.
        InterFullAdHelper.loadInterstitial(mediaId, context, params, listener, type, true, block)
    }
}
