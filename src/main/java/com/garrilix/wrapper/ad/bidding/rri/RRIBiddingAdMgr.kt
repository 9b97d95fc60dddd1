package com.garrilix.wrapper.ad.bidding.rri

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.core.BiddingSession
import app.core.GromoreAdCallbackWrapper
import app.core.GromoreAdListener
import app.core.LifecycleListener
import app.core.Marker16
import app.core.SerialTaskQueue
import app.core.ShowSessionTimeout
import app.core.TerminalHandoff
import app.core.TokenSlot
import com.garrilix.wrapper.ad.bidding.mode4.ActiveSession
import com.garrilix.wrapper.ad.bidding.mode4.MonitoredCallback
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ShowSessionGate
import com.garrilix.wrapper.ad.bidding.mode4.RRIBiddingAd
import java.util.concurrent.atomic.AtomicReference

/**
 * The Mode 4 show sessions: one at a time (a second one fails with -5 while the first runs). A
 * session is guarded before its SDK show (-6 when the bidding does not end in time) and after it
 * (-8 when the ad never reports its end); its host callbacks run one after another through its
 * arbiter, and its terminal event ends it.
 */
internal object RRIBiddingAdMgr {
    private const val PRE_SHOW_TIMEOUT_MS = 30_000L

    val tokenSlot = TokenSlot()
    private val guard = AtomicReference<ShowSessionTimeout?>(null)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun launch(
        modeGeneration: Long,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        activity: Activity,
        extras: MutableMap<String, Any>?,
        diagnosticObserver: Marker16?,
        sessionObserver: LifecycleListener?,
        requestGuard: () -> Boolean,
        callback: GromoreAdListener?,
        failCallback: GromoreAdListener?,
    ) {
        val arbiter = SerialTaskQueue()
        val token = BiddingSession { releaseSession(it) }
        if (!tokenSlot.currentToken.compareAndSet(null, ActiveSession(token, Mode4ShowSessionGate.Phase.PRE_SHOW))) {
            arbiter.post(ForwardFailureCallbacks(callback, -5, "模式4广告正在展示", sessionObserver))
            return
        }
        arbiter.post(ShowLoadingCallback(callback))
        if (!armGuard(token, PRE_SHOW_TIMEOUT_MS, true, ShowTimeoutAction(callback, arbiter, sessionObserver))) {
            releaseSession(token)
            notifySessionFailureOnce(callback, arbiter, -4, "模式4广告内部异常", NoOpAction, ShowInternalError3(sessionObserver))
            return
        }
        val ad = RRIBiddingAd(
            modeGeneration,
            rewardPlacementId1,
            rewardPlacementId2,
            interstitialPlacementId,
            extras,
            diagnosticObserver,
            sessionObserver,
            ShowAttempt(token, callback, arbiter, sessionObserver),
            ShowGenerationCheck(token, requestGuard),
            requestGuard,
        )
        val handoff = TerminalHandoff { ForwardTerminalCallbacks(NoOpAction, sessionObserver).invoke() }
        ad.primaryListener = callback?.let { MonitoredCallback(token, it, arbiter, handoff) }
        ad.secondaryListener = failCallback?.let { GromoreAdCallbackWrapper(it) }
        ad.show(activity)
    }

    /**
     * Runs [action] after [delayMs] unless [token]'s session ends first; the session then ends
     * with it. A pre-show guard is armed only while the session is still before its show.
     */
    fun armGuard(token: BiddingSession, delayMs: Long, preShow: Boolean, action: () -> Unit): Boolean {
        val current = tokenSlot.currentToken.get()
        if (current == null || current.token !== token) return false
        if (preShow && current.phase != Mode4ShowSessionGate.Phase.PRE_SHOW) return false
        lateinit var entry: ShowSessionTimeout
        val runnable = Runnable {
            if (guard.compareAndSet(entry, null) && tokenSlot.release(token)) action()
        }
        entry = ShowSessionTimeout(token, runnable)
        guard.getAndSet(entry)?.let { mainHandler.removeCallbacks(it.runnable) }
        return mainHandler.postDelayed(runnable, delayMs)
    }

    /** Ends [token]'s session: its guard is dropped and the next session may start. */
    fun releaseSession(token: BiddingSession) {
        guard.get()?.takeIf { it.token === token }?.let {
            if (guard.compareAndSet(it, null)) mainHandler.removeCallbacks(it.runnable)
        }
        tokenSlot.release(token)
    }

    /**
     * Tells the observer ([reportFailure]) and then the host ([callback]) of a session failure,
     * once: the arbiter closes behind it, so no later event reaches the host.
     */
    fun notifySessionFailureOnce(
        callback: GromoreAdListener?,
        callbackArbiter: SerialTaskQueue,
        code: Int,
        message: String,
        afterCallback: () -> Unit = NoOpAction,
        reportFailure: () -> Unit,
    ) {
        callbackArbiter.postWithBefore(reportFailure, NotifyFailureThenAfter(afterCallback, callback, code, message))
    }
}
