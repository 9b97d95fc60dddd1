/*
 * Tracks one cache load through an atomic state, a generation check and a terminal callback. The
 * ad is held weakly, so the tracker does not keep it alive. Callers move the state from ACTIVE to
 * EXPIRED with markExpired, or from COMPLETING to FINISHED with finish. Both transitions go
 * through compareAndSet. release drops the ad, the check, the callback and the scheduled action,
 * so later calls see nulls.
 */
package com.garrilix.wrapper.ad.reward

import com.garrilix.wrapper.ad.reward.JlRewardAdMgr.CacheLoadState
import app.core.ActiveRewardTask
import app.core.JlRewardAd
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * 活动缓存加载单元。
 *
 * 以 CAS 维护加载状态，弱引用持有广告，释放时清除世代检查与终态回调。
 */
class CacheLoadTracker(
    val sourceTask: ActiveRewardTask,
    ad: JlRewardAd,
    isGenerationCurrent: () -> Boolean,
    onTerminal: (Int) -> Unit,
) {
    val state = AtomicReference(CacheLoadState.ACTIVE)
    val generationCheck = AtomicReference<(() -> Boolean)?>(isGenerationCurrent)
    val terminalCallback = AtomicReference<((Int) -> Unit)?>(onTerminal)
    @Volatile var scheduledAction: Runnable? = null

    val adRef = WeakReference(ad)

    /**
     * Returns true only to the caller whose compareAndSet moved ACTIVE to EXPIRED. Any other state
     * returns false. The loop repeats only while a failed compareAndSet is followed by reading
     * ACTIVE again.
     */
    fun markExpired(): Boolean {
        while (true) {
            if (state.compareAndSet(CacheLoadState.ACTIVE, CacheLoadState.EXPIRED)) {
                return true
            }
            if (state.get() != CacheLoadState.ACTIVE) return false
        }
    }

    fun checkGeneration(): Boolean {
        // After release the check is null, so a released tracker reports its generation as not
        // current. A thrown RuntimeException or LinkageError also counts as not current.
        val check = generationCheck.get() ?: return false
        return try {
            check()
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }
    }

    /**
     * From any state other than COMPLETING this returns without change.
     */
    fun finish() {
        while (true) {
            if (state.compareAndSet(CacheLoadState.COMPLETING, CacheLoadState.FINISHED)) return
            if (state.get() != CacheLoadState.COMPLETING) return
        }
    }

    /**
     * Clears the config of the ad if it is still reachable. A RuntimeException or LinkageError
     * from that assignment is swallowed.
     */
    fun detachAd() {
        try {
            adRef.get()?.config = null
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /**
     * Leaves the state untouched and only drops references.
     */
    fun release() {
        adRef.clear()
        generationCheck.set(null)
        terminalCallback.set(null)
        scheduledAction = null
    }
}
