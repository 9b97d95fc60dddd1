/*
 * Only RuntimeException and LinkageError are dropped; checked exceptions thrown from Java code and
 * other Errors still reach the caller.
 */
package com.garrilix.wrapper.ad.bidding.rri

/** 把一段非终局动作包一层防崩箍：吞掉 RuntimeException / LinkageError。 */
internal class ForwardNonTerminalAction(
    private val action: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        try {
            action()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }
}
