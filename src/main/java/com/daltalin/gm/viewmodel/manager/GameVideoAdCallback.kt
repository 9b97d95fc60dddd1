/*
 * Adapts ad SDK video callbacks for two flows chosen by kind, which decides how holder is cast and
 * which follow-up callbacks are built. onShow goes ahead only if confirmShowTransition accepts it.
 * It then marks an ad as showing, starts a foreground session, shows video tips and runs the risk
 * check. Click, reward and success each end the session through finishSession with a follow-up
 * that matches the kind. callbackState is shared by these callbacks. After it is done, errors are
 * ignored, and onClose arms the cleanup watchdog only on the counter's first change from 0 to 1.
 */
package com.daltalin.gm.viewmodel.manager

import android.app.Activity
import app.core.AdFlowContext
import app.core.AppSessionManager
import app.core.HostContext
import app.core.RewardSessionTimeoutProfile
import app.core.StateCounter
import app.core.VideoTipsOverlay
import com.garrilix.common.app.JlApp
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.like.xx.AppActivity
import app.core.ForegroundSessionManager
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class GameVideoAdCallback(
    val manager: AdShowCoordinator,
    val callbackState: StateCounter, val owner: Any,
    val adId: String, val gameId: String, val scene: String,
    val request: RewardSessionTimeoutProfile, val holder: Any,
    val extraTag: String?, val fallbackTag: String?,
    // 0 为混合视频回调（holder 为 Ref.ObjectRef），其余为 Skip5 视频回调（holder 为 Activity）
    val kind: Int
) : AdFlowContext {

    override fun onShow(adType: AdType, adStr: String?, showId: String?) {
        if (kind == 0) {
            // A rejected transition skips all show handling, including setting adShowing.
            if (!AdShowCoordinator.confirmShowTransition(callbackState, request, manager, owner, adId, gameId, scene)) return
            // Runtime and linkage errors are swallowed here, so any step after the one that failed
            // is skipped without affecting the caller.
            try {
                JlApp.state.adShowing = true
                adType.adTypeName
                @Suppress("UNCHECKED_CAST")
                val mixHolder = holder as Ref.ObjectRef<AdType?>
                // Records the shown type in the shared ObjectRef, which the click, reward and
                // close follow-ups also receive.
                mixHolder.element = adType
                (manager.ctx.parentActivityRef() as Activity?)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                    ForegroundSessionManager.start(it, adId)
                }
                adType.toString()

                // Only the two reward types send onAdShow to JS and show tips. Other types skip
                // both but still run the risk check.
                when (adType) {
                    AdType.REWARD, AdType.REWARD_REWARD -> {
                        val data = JSONObject().apply {
                            put("adScene", scene)
                            put("showEcpm", adStr ?: "")
                            put("adTypeName", mixHolder.element?.adTypeName ?: "")
                            put("adStr", manager.encryptEcpmOrEmpty(adStr))
                            put("showId", showId ?: "")
                        }
                        // The event is sent only when a listener exists, with gameId as the
                        // message id.
                        val sendListener = manager.ctx.listener
                        if (sendListener != null) {
                            val json = HostContext.buildMessage(gameId, data)
                            (sendListener as AppActivity).dispatchAdEvent("onAdShow", json)
                        }
                        val act = AppSessionManager.currentActivity()
                        VideoTipsOverlay.showVideoTips(act, extraTag ?: "", fallbackTag ?: "")
                    }
                    else -> {}
                }
                AdShowCoordinator.runRiskCheck(manager)
            } catch (_: RuntimeException) {
            } catch (_: LinkageError) {}
        } else {
            if (!AdShowCoordinator.confirmShowTransition(callbackState, request, manager, owner, adId, gameId, scene)) return
            try {
                JlApp.state.adShowing = true
                val act = holder as Activity
                if (!act.isFinishing && !act.isDestroyed) { ForegroundSessionManager.start(act, adId) }
                val act2 = AppSessionManager.currentActivity()
                VideoTipsOverlay.showVideoTips(act2, extraTag ?: "", fallbackTag ?: "")
                AdShowCoordinator.runRiskCheck(manager)
            } catch (_: RuntimeException) {
            } catch (_: LinkageError) {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(adStr: String?, showId: String?) {
        // Click builds the Skip follow-up, reward builds the Fail follow-up and success builds the
        // Close follow-up. Each is handed to finishSession together with the shared callbackState.
        if (kind == 0) manager.finishSession(callbackState, owner, adId, GameMixSkipCallback(manager, gameId, scene, adStr, holder as Ref.ObjectRef<AdType>, showId))
        else manager.finishSession(callbackState, owner, adId, Skip5SkipCallback(manager, gameId, scene, adStr, showId))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onReward(adStr: String?, showId: String?, adTypeName: String?) {
        if (kind == 0) manager.finishSession(callbackState, owner, adId, GameMixFailCallback(manager, gameId, scene, adStr, showId, holder as Ref.ObjectRef<AdType>, adTypeName))
        else manager.finishSession(callbackState, owner, adId, Skip5FailCallback(manager, gameId, scene, adStr, showId))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(adStr: String?, showId: String?) {
        if (kind == 0) manager.finishSession(callbackState, owner, adId, GameMixCloseCallback(manager, gameId, scene, adStr, holder as Ref.ObjectRef<AdType>, showId))
        else manager.finishSession(callbackState, owner, adId, Skip5CloseCallback(manager, gameId, scene, adStr, showId))
    }

    override fun onError2(errorMsg: String?) {
        if (kind == 0) {
            // Errors are reported only in the mixed flow, only while the state is not done and
            // only when the message is non-empty.
            if (callbackState.isDone()) return
            if (errorMsg != null && errorMsg.isNotEmpty()) manager.onDetectionReport.invoke(false, "-1", "video", errorMsg)
        }
    }

    override fun onClose() {
        if (kind == 0) {
            // The lock and compareAndSet together arm the watchdog at most once per callbackState.
            // In the Skip5 flow, close does nothing.
            synchronized(callbackState) {
                if (callbackState.counter.compareAndSet(0, 1))
                    manager.armPostShowCleanupWatchdog(callbackState, owner, adId, gameId, scene, request)
            }
        }
    }
}
