/*
 * Starts reward, splash and combined reward-plus-interstitial bidding ads through AdSdkFacade2,
 * recording an ad-load stat first. The reward and bidding flows put the user id into an extras map
 * and report through a RewardAdController, while splash uses a ReportingAdListener. The bidding
 * flow also wires in a request trace and a terminal recovery action wrapped in OnceAction. That
 * action is shared between the controller and a RequestOutcomeGuard. When the mode4 diagnostic
 * gate is on, the flow adds a diagnostic observer and reports a ready-mask event, passing
 * observers to the SDK under extras keys.
 */
package com.garrilix.common.ad.report

import android.app.Activity
import app.core.AdFlowContext
import app.core.AdSdkFacade2
import app.core.AdStats
import app.core.Analytics
import app.core.DiagnosticEvent
import app.core.DiagnosticReporter
import app.core.Mode4DiagnosticReporter
import app.core.OnceAction
import app.core.ReportParams
import app.core.RequestOutcomeGuard
import app.core.RequestTrace
import app.core.RewardAdController
import app.core.ReportingAdListener
import app.core.UserManager
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import java.lang.ref.WeakReference

object AdLauncher {

    /** 激励视频。 */
    @JvmStatic
    fun launchReward(
        activity: Activity,
        reportParamsBean: ReportParams,
        placementId: String,
        callback: AdFlowContext?,
    ) {
        // The SDK receives the current uid under the "userId" key of the extras map.
        val extra = HashMap<String, Any>()
        extra["userId"] = UserManager.getInstance().readUid()
        // The load stat is recorded before the show call, so it counts even if the SDK then fails
        // to show.
        AdStats.reportAdLoad(AdType.REWARD)
        AdSdkFacade2.showRewardAd(
            activity, placementId, extra,
            RewardAdController(callback, reportParamsBean, "", arrayOf(placementId)),
            null,
        )
    }

    /** 开屏广告。 */
    @JvmStatic
    fun launchSplash(
        activity: Activity,
        reportParamsBean: ReportParams,
        placementId: String,
        callback: AdFlowContext?,
    ) {
        AdStats.reportAdLoad(AdType.SPLASH)
        val listener = ReportingAdListener(
            callback,
            reportParamsBean,
            arrayOf(placementId),
        )
        // The extras argument is null here, so the splash show carries no userId.
        AdSdkFacade2.showSplashPageAd(activity, placementId, null, listener)
    }

    /** 激励视频 + 插全屏 竞价展示。 */
    @JvmStatic
    fun launchRewardInterstitialBidding(
        activity: Activity,
        reportParamsBean: ReportParams,
        rewardAdId1: String,
        rewardAdId2: String,
        interFullAdId: String,
        triggerGeneration: Long,
        requestTrace: RequestTrace,
        callback: AdFlowContext?,
    ) {
        val extra = HashMap<String, Any>()
        extra["userId"] = UserManager.getInstance().readUid()
        // A zero or negative generation leaves the mode4_generation key out of extras.
        if (triggerGeneration > 0L) extra["mode4_generation"] = triggerGeneration
        // 已配置广告位 ("0" 为未配置) 的位掩码
        val binding = (if (rewardAdId1 != "0") 1 else 0) or
            (if (rewardAdId2 != "0") 2 else 0) or
            (if (interFullAdId != "0") 4 else 0)
        // Only a weak reference reaches the recovery and SDK-shown callbacks, so they can receive
        // a null Activity once it is collected.
        val activityRef = WeakReference(activity)
        // The same terminal instance becomes the controller's onFinished and is also passed to the
        // outcome guard, so both paths trigger one shared action.
        val terminal = OnceAction(AdWrapperRewardBiddingTerminalRecovery(activityRef))
        val listener = RewardAdController(
            callback,
            reportParamsBean,
            "",
            arrayOf(rewardAdId1, rewardAdId2, interFullAdId),
        ).also {
            // The controller takes the request trace as its timer and is marked active before the
            // show call.
            it.timer = requestTrace
            it.onFinished = terminal
            it.active = true
        }
        // The guard observes the session through the trace, the AdStats observation forwarder, and
        // the close, SDK-shown and terminal actions.
        extra["mode4_session_observer"] = RequestOutcomeGuard(
            requestTrace,
            AdWrapperRewardBiddingTrace,
            AdWrapperRewardBiddingClose(callback),
            AdWrapperRewardBiddingSdkShown(activityRef),
            terminal,
        )
        // 诊断开关读取失败时视为关闭
        val mode4DiagEnabled = try {
            Analytics.mode4Gate.isEnabled()
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }
        // Without the gate, no observer is built, and neither the ready-mask event nor the
        // diagnostic extras key is produced.
        val diagnosticObserver = if (mode4DiagEnabled) Mode4DiagnosticReporter(requestTrace.serial) else null
        if (diagnosticObserver != null) {
            // A failing ready-mask query is reported as mask 0 and does not stop the launch.
            val readyMask = try {
                AdSdkFacade2.mode4ReadyMask(
                    rewardAdId1, rewardAdId2, interFullAdId, triggerGeneration, extra,
                )
            } catch (e: RuntimeException) {
                0
            } catch (e: LinkageError) {
                0
            }
            // The binding mask marks the configured slots. For ids "r1", "0" and "f1" it is 1 or 4
            // = 5.
            DiagnosticReporter.reportEvent(
                DiagnosticEvent.readyMask(
                    binding, readyMask, triggerGeneration, requestTrace.serial,
                )
            )
            extra["mode4_diagnostic_observer"] = diagnosticObserver
        }
        // extra carries every key set above, and the controller was given all three slot ids.
        AdSdkFacade2.showRewardRewardInterstitialAd(
            activity, rewardAdId1, rewardAdId2, interFullAdId, extra, listener, null,
        )
    }
}
