package com.garrilix.common.ad.report

import android.app.Activity
import android.os.Looper
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal
import java.lang.ref.WeakReference

internal class AdWrapperRewardBiddingTerminalRecovery(
    private val activityRef: WeakReference<Activity>,
) : () -> Unit {
    /** Handles the AD_TERMINAL signal on the main thread directly; off the main
     *  thread it is posted, and a rejected post throws. */
    override fun invoke() {
        val activity = activityRef.get()
        // Off the main thread the signal is posted, and a false return fails through check with
        // IllegalStateException, so a rejected terminal post is never silent.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            check(
                Mode4WarmupController.postRecoverySignal(
                    Mode4WarmupRecoverySignal.AD_TERMINAL, activity,
                )
            ) { "mode4 terminal recovery post rejected" }
        } else {
            // On the main thread it is handled synchronously, before invoke returns.
            Mode4WarmupController.handleRecoverySignal(
                Mode4WarmupRecoverySignal.AD_TERMINAL, activity,
            )
        }
    }
}
