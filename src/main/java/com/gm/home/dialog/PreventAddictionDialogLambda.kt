/*
 * Wraps a no-argument callback as a Function0 and forwards each invocation to it unchanged.
 */
package com.gm.home.dialog

import kotlin.jvm.functions.Function0

internal class PreventAddictionDialogLambda(val mConfirmListener: Function0<Unit>) : Function0<Unit> {
    override operator fun invoke() {
        mConfirmListener()
    }
}
