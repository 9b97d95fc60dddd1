/*
 * Starts cache filling for a task when run: if the weakly held context still exists and its
 * activity is alive, it asks the manager to fill the cache at retry count zero.
 */
package com.garrilix.wrapper.ad.reward

import android.content.Context
import app.core.ActiveRewardTask
import java.lang.ref.WeakReference

/** 页面存活时从首次尝试开始填充缓存 */
internal class CacheFillAction(
    private val contextRef: WeakReference<Context?>,
    private val mediaId: String,
    private val option: Map<String, Any>?,
    private val task: ActiveRewardTask
) : () -> Unit {
    override fun invoke() {
        // A collected context or a dead activity makes the run a silent no-op.
        contextRef.get()?.takeIf { JlRewardAdMgr.isActivityAlive(it) }?.let { ctx ->
            JlRewardAdMgr.ensureCached(mediaId, ctx, option, task, 0)
        }
    }
}
