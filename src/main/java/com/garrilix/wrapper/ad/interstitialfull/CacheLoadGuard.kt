/*
 * Guards one interstitial-full cache load. loadState allows ACTIVE to EXPIRED through expire and
 * COMPLETING to FINISHED through finish, and one caller wins each move. The ad is held weakly. The
 * generation check and the terminal callback sit in atomic references that release clears, and
 * after that isGenerationCurrent reports false.
 */
package com.garrilix.wrapper.ad.interstitialfull

import app.core.ActiveInterFullTask
import app.core.JlInterstitialFullAd
import com.garrilix.wrapper.ad.exception.JlAdException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

internal class CacheLoadGuard(
    val sourceTask: ActiveInterFullTask,
    ad: JlInterstitialFullAd,
    isGenerationCurrent: () -> Boolean,
    onTerminal: (JlAdException?) -> Unit,
) {
    val loadState = AtomicReference(InterFullAdHelper.CacheLoadState.ACTIVE)
    val adRef = WeakReference(ad)
    val generationCheck = AtomicReference<(() -> Boolean)?>(isGenerationCurrent)
    val terminalCallback = AtomicReference<((JlAdException?) -> Unit)?>(onTerminal)
    @Volatile var pendingRunnable: Runnable? = null

    // Only an active load can expire.
    fun expire(): Boolean {
        // Returns true only to the caller whose compareAndSet moves ACTIVE to EXPIRED; once the
        // state is anything else it returns false.
        while (!loadState.compareAndSet(
                InterFullAdHelper.CacheLoadState.ACTIVE,
                InterFullAdHelper.CacheLoadState.EXPIRED,
            )
        ) {
            if (loadState.get() != InterFullAdHelper.CacheLoadState.ACTIVE) return false
        }
        return true
    }

    /**
     * False after release, or when the check throws RuntimeException or LinkageError; other
     * throwables propagate.
     */
    fun isGenerationCurrent(): Boolean = generationCheck.get()?.let { current ->
        try {
            current.invoke()
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }
    } ?: false

    fun release() {
        adRef.clear()
        generationCheck.set(null)
        terminalCallback.set(null)
        pendingRunnable = null
    }

    /**
     * Does nothing unless the state is COMPLETING.
     */
    fun finish() {
        while (!loadState.compareAndSet(
                InterFullAdHelper.CacheLoadState.COMPLETING,
                InterFullAdHelper.CacheLoadState.FINISHED,
            )
        ) {
            if (loadState.get() != InterFullAdHelper.CacheLoadState.COMPLETING) return
        }
    }

    /**
     * Clears the ad's listener if the ad is still reachable; failures while doing so are
     * swallowed.
     */
    fun detachAd() {
        try {
            adRef.get()?.let { it.listener = null }
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }
}
