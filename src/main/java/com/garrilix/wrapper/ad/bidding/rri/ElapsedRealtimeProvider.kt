/*
 * Reads the monotonic boot-relative clock on every call, so wall-clock changes never move it and
 * deep sleep still counts.
 */
package com.garrilix.wrapper.ad.bidding.rri

import android.os.SystemClock

/** 前台候选收集使用的时钟：`SystemClock.elapsedRealtime()`。 */
internal object ElapsedRealtimeProvider : () -> Long {
    override operator fun invoke(): Long = SystemClock.elapsedRealtime()
}
