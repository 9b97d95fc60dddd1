/*
 * Tracks one cache-loading job for an ActiveRewardTask, holding its scheduled runnable, a
 * lifecycle state and a weak link to the AdSource it serves. The state can move from ACTIVE to
 * EXPIRED only once, through a compare-and-set loop, so exactly one caller wins the expiry.
 */
package com.garrilix.wrapper.ad.reward

import app.core.ActiveRewardTask
import app.core.AdSource
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

internal class CacheLoadTask(val sourceTask: ActiveRewardTask) {
    @Volatile
    var scheduledTask: Runnable? = null
    /**
     * Starts as ACTIVE, and expire is the only method here that changes it.
     */
    val state = AtomicReference(JlRewardAdMgr.CacheLoadState.ACTIVE)
    val ownerRef = AtomicReference<WeakReference<AdSource>?>()

    /**
     * Clears config on the owning AdSource when the weak reference is set and its referent has not
     * been collected; otherwise it does nothing.
     */
    fun detachOwner() {
        ownerRef.get()?.get()?.config = null
    }

    /**
     * Returns true only to the caller whose compareAndSet moves ACTIVE to EXPIRED; a failed
     * compareAndSet re-reads the state and loops, and any state other than ACTIVE returns false.
     */
    fun expire(): Boolean {
        while (true) {
            when (state.get()) {
                JlRewardAdMgr.CacheLoadState.ACTIVE -> {
                    if (state.compareAndSet(
                            JlRewardAdMgr.CacheLoadState.ACTIVE,
                            JlRewardAdMgr.CacheLoadState.EXPIRED
                        )
                    ) {
                        return true
                    }
                }

                else -> return false
            }
        }
    }
}
