/*
 * Extension helpers that report the video-complete and video-skipped events of reward ads, plus a
 * builder for the show-time ecpm wrapper. Each notify function casts the listener to
 * RewardAdController, touches the AdCacheTracker session for the controller's start time, and then
 * reports a numbered event with a value from ShellGuard.
 */
package com.garrilix.gromore.adapter

import app.core.AdCacheTracker
import app.core.AdInfo
import app.core.AdListener4
import app.core.MediationAdBase
import app.core.RewardAdController
import app.core.RewardVideoListener
import com.garrilix.common.security.ShellGuard
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

// Only callbacks that also listen for video progress are notified.
fun AdListener4?.notifyVideoComplete(adType: AdType, ecpmInfo: AdInfo) {
    val listener = this as? RewardVideoListener ?: return
    // The cast throws if a RewardVideoListener is not also a RewardAdController.
    val controller = listener as RewardAdController
    // Errors from the session lookup are swallowed, so the event below is still reported.
    try {
        AdCacheTracker.peekSession(controller.startTime.get())
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
    // Masking with 0x7FFFFF keeps the low 23 bits, so the reported value is never negative.
    RewardAdController.reportEvent(1704, ShellGuard.rewardEvent(controller.rewardId.get(), 2) and 0x7FFFFF, 0L, adType)
}

fun AdListener4?.notifyVideoSkipped(adType: AdType, ecpmInfo: AdInfo) {
    val listener = this as? RewardVideoListener ?: return
    val controller = listener as RewardAdController
    try {
        AdCacheTracker.probeSession(controller.startTime.get())
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
    RewardAdController.reportEvent(1705, ShellGuard.rewardEvent(controller.rewardId.get(), 3) and 0x7FFFFF, 0L, adType)
}

fun MediationAdBase.toRewardShowEcpm(): ConvertEcpm = ConvertEcpm(this, true)
