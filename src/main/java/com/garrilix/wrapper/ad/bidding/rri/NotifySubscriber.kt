/*
 * Deferred call that delivers one already normalized result code to the subscriber when invoked.
 */
package com.garrilix.wrapper.ad.bidding.rri

internal class NotifySubscriber(
    private val subscriber: (Int) -> Unit,
    private val normalizedResult: Int
) : () -> Unit {
    private fun notifySubscriber() {
        subscriber(normalizedResult)
    }

    override fun invoke(): Unit {
        notifySubscriber()
        return Unit
    }
}
