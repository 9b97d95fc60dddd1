/*
 * Holds the arguments of one JlRewardAdMgr.tryShow call so the show can be handed around as a
 * Runnable and run later. Each run repeats that call with a fixed true flag inserted after mode.
 */
package app.core

import android.app.Activity
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr

class MediaRewardTask(
    private val mediaId: String,
    private val activity: Activity,
    private val keyMediaOrigin: Map<String, Any?>?,
    private val callback: ActiveRewardTask?,
    private val mode: Int,
    private val qualityCallMs: Long,
    private val block: (Boolean, AdSource?, JlAdException?) -> Unit
) :
    Runnable {
    override fun run() {
        JlRewardAdMgr.tryShow(
            this.mediaId, this.activity, this.keyMediaOrigin, this.callback, this.mode, true,
            this.qualityCallMs, this.block
        )
    }
}
