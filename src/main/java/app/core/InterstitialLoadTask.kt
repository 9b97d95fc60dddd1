package app.core

import android.content.Context
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper

class InterstitialLoadTask(
    val mediaId: String,
    val context: Context,
    val params: Map<*, *>?,
    val listener: ActiveInterFullTask?,
    val type: Int,
    val block: Function3<*, *, *, *>
) : Runnable {
    /**
     * Uses the arguments fixed at construction, so running it later loads with those same values.
     */
    override fun run() {
        InterFullAdHelper.loadInterstitial(mediaId, context, params, listener, type, true, block)
    }
}
