package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import app.core.AwaitableJob
import kotlin.jvm.internal.Ref

private suspend fun RIBiddingAd.settle展示挂起任务(
    activity: Activity,
    pendingRewardTask: Ref.ObjectRef<AwaitableJob?>,
    pendingInterFullTask: Ref.ObjectRef<AwaitableJob?>
) {
    // Reads both refs now, so later reassignments are not seen; either may be null.
    settlePendingLoads(activity, pendingRewardTask.element, pendingInterFullTask.element)
}
