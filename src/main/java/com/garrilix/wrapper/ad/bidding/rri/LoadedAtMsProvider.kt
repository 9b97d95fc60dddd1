/*
 * Reads the candidate's timestamp afresh on each invoke rather than capturing it at construction.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.MediationAdBase

/** 读冠军对象的 `loadedAt`，满足 `() -> Long` 接收器类型。 */
internal class LoadedAtMsProvider(
    private val candidate: MediationAdBase,
) : () -> Long {
    override operator fun invoke(): Long = candidate.timestamp
}
