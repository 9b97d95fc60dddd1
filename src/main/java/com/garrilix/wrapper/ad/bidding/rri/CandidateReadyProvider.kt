/*
 * The reader runs against the same captured candidate on every invoke, so nothing is cached
 * between calls.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.MediationAdBase

/** 把 `readyReader` 钉到单个冠军对象上，投影成 `() -> Boolean`。 */
internal class CandidateReadyProvider(
    private val readyReader: (MediationAdBase) -> Boolean,
    private val candidate: MediationAdBase,
) : () -> Boolean {
    override operator fun invoke(): Boolean = readyReader(candidate)
}
