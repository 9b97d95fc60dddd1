package com.garrilix.wrapper.ad.bidding.rri

import kotlinx.coroutines.delay

/** 前台候选收集的延迟钩：按给定时长挂起。 */
private suspend fun foregroundCandidateDelay(delayMs: Long) = delay(delayMs)
