/*
 * Runs when a reward-video timeout expires. If the session is still in a state the timeout may
 * close, it moves the StateCounter to 3 by compare-and-set and hands a follow-up action to
 * AdShowCoordinator.releaseSession. The two public constructors take the same values in different
 * orders and fix mode, so the argument order picks the timeout kind. Because of the
 * compare-and-set, a timeout and another thread changing the counter cannot both take the same
 * state.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.RewardSessionTimeoutProfile
import app.core.StateCounter

/**
 * 激励视频流程的超时任务。
 *
 * [mode] 为 0 表示激励视频会话超时，其他值表示展示后清理超时。
 * 超时触发时把会话状态置为 3，并交由 [AdShowCoordinator.releaseSession] 收尾。
 */
class WatchdogTask private constructor(
    val mode: Int,
    val owner: AdShowCoordinator,
    val sessionToken: Any,
    val sessionArbiter: StateCounter,
    val foregroundSession: String,
    val timeoutProfile: RewardSessionTimeoutProfile,
    val requestId: String,
    val videoScene: String
) : Runnable {

    /** 展示后清理超时。 */
    constructor(
        owner: AdShowCoordinator,
        sessionToken: Any,
        sessionArbiter: StateCounter,
        foregroundSession: String,
        timeoutProfile: RewardSessionTimeoutProfile,
        requestId: String,
        videoScene: String
    ) : this(1, owner, sessionToken, sessionArbiter, foregroundSession, timeoutProfile, requestId, videoScene)

    /** 激励视频会话超时。 */
    constructor(
        sessionArbiter: StateCounter,
        timeoutProfile: RewardSessionTimeoutProfile,
        owner: AdShowCoordinator,
        sessionToken: Any,
        foregroundSession: String,
        requestId: String,
        videoScene: String
    ) : this(0, owner, sessionToken, sessionArbiter, foregroundSession, timeoutProfile, requestId, videoScene)

    override fun run() {
        if (mode != 0) {
            // Identity check: a timer left over from an earlier session does nothing once
            // activeSession holds another token.
            if (owner.activeSession.get() === sessionToken) {
                // Retries because the counter can change between get and compareAndSet. Example:
                // state 2 is read, another thread sets 3, the CAS fails, and the reread 3 ends the
                // loop without a release.
                while (true) {
                    val state = sessionArbiter.counter.get()
                    if (state != 1 && state != 2) break
                    if (sessionArbiter.counter.compareAndSet(state, 3)) {
                        owner.releaseSession(
                            sessionToken,
                            foregroundSession,
                            PostShowTimeoutAction(
                                timeoutProfile,
                                owner,
                                requestId,
                                videoScene
                            )
                        )
                        return
                    }
                }
            }
        } else {
            // Only a session still in state 0 is closed, and any other state is left untouched.
            if (sessionArbiter.counter.compareAndSet(0, 3)) {
                owner.releaseSession(
                    sessionToken,
                    foregroundSession,
                    RewardSessionTimeoutAction(owner, requestId, videoScene, timeoutProfile)
                )
            }
        }
    }
}
