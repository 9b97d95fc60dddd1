/*
 * Posts the SDK_SHOW_INVOKED recovery signal to Mode4WarmupController when invoked. The activity
 * comes from a weak reference, so it may be null once collected.
 */
package com.garrilix.common.ad.report

import android.app.Activity
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal
import java.lang.ref.WeakReference

internal class AdWrapperRewardBiddingSdkShown(
    private val activityRef: WeakReference<Activity>,
) : () -> Unit {
    /** Posts the SDK_SHOW_INVOKED signal to the warmup controller. */
    override fun invoke() {
        val activity = activityRef.get()
        Mode4WarmupController.postRecoverySignal(Mode4WarmupRecoverySignal.SDK_SHOW_INVOKED, activity)
    }
}
