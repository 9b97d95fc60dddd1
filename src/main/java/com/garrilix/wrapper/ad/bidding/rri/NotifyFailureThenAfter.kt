/*
 * Same two-step shape as ForwardFailureCallbacks, except that the second step is any supplied
 * action instead of an onResult call.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener

/** 先向宿主报失败，再执行后续动作；两步各自吞掉异常，前一步崩溃不影响后一步。 */
internal class NotifyFailureThenAfter(
    private val afterCallback: () -> Unit,
    private val callback: GromoreAdListener?,
    private val errorCode: Int,
    private val errorMessage: String,
) : () -> Unit {
    override operator fun invoke() {
        try {
            callback?.onFail(errorCode, errorMessage)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
        try {
            // Still runs when onFail threw a caught type; only an Error outside LinkageError from
            // the first step would skip it.
            afterCallback()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }
}
