/*
 * Wraps a nullable listener as a function; a null listener makes invoke do nothing.
 */
package com.common.withdraw.dialog

internal class ADTransitionRewardFinishCallback(
    private val finishListener: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        finishListener?.invoke()
    }

}
