package com.garrilix.wrapper.ad.bidding.ri

import app.core.AwaitableJob

/**
 * Suspends the caller and returns whatever the task's await yields.
 */
private suspend fun RIBiddingAd.await插屏全屏任务(interFullTask: AwaitableJob) =
    interFullTask.await()
