/*
 * Moves the shared tokenSlot from PRE_SHOW to SHOW_COMMITTED for this token only, then arms a
 * guard whose action is a PostShowTimeoutAction. It returns false with no side effects when the
 * slot holds another token or phase, and releases the session when arming fails.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.BiddingSession
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ShowSessionGate
import app.core.GromoreAdListener
import app.core.LifecycleListener
import app.core.SerialTaskQueue

/**
 * 把当前会话从 PRE_SHOW 通过 CAS 提交到 SHOW_COMMITTED，成功后挂展示后超时守卫；
 * 守卫挂不上时释放会话。返回守卫是否已挂上。
 */
internal class ShowAttempt(
    private val showSessionToken: BiddingSession,
    private val callback: GromoreAdListener?,
    private val callbackArbiter: SerialTaskQueue,
    private val sessionObserver: LifecycleListener?,
) : () -> Boolean {
    override operator fun invoke(): Boolean {
        val slot = RRIBiddingAdMgr.tokenSlot
        var moved = false
        // Retry loop: a failed compareAndSet means another thread replaced the slot value, so the
        // value is read again and checked again.
        while (true) {
            val current = slot.currentToken.get()
            // Token and phase are compared by identity; a null slot, a different token or any
            // phase other than PRE_SHOW leaves without moving, so a second call for the same token
            // returns false.
            if (current == null || current.token !== showSessionToken || current.phase !== Mode4ShowSessionGate.Phase.PRE_SHOW) break
            // copy keeps every other field and changes only the phase.
            val moving = current.copy(phase = Mode4ShowSessionGate.Phase.SHOW_COMMITTED)
            if (slot.currentToken.compareAndSet(current, moving)) {
                moved = true
                break
            }
        }
        if (!moved) return false
        // The literal 1800000L and false are passed to armGuard as they stand.
        val armed = RRIBiddingAdMgr.armGuard(
            showSessionToken, 1800000L, false,
            PostShowTimeoutAction(callback, callbackArbiter, sessionObserver),
        )
        if (!armed) RRIBiddingAdMgr.releaseSession(showSessionToken)
        return armed
    }
}
