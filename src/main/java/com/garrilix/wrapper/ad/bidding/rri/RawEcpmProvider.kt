/*
 * A null ecpm becomes the empty string, so callers always get a non-null String.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.MediationAdBase

/** `readRawEcpm` 读器：读冠军对象的 eCPM 字符串。 */
internal class RawEcpmProvider(
    private val candidate: MediationAdBase,
) : () -> String {
    override operator fun invoke(): String = candidate.ecpm.orEmpty()
}
