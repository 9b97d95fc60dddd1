/*
 * Returns Unit at once; as an object, one shared instance serves every caller.
 */
package com.garrilix.wrapper.ad.bidding.rri

/** `notifySessionFailureOnce` 的默认动作：什么都不做。 */
internal object NoOpAction : () -> Unit {
    override operator fun invoke() = Unit
}
