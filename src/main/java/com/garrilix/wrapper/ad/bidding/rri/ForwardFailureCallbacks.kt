/*
 * Delivers one failure to both sides in a fixed order: onFail first, then onResult with the same
 * code and message plus true. Each call has its own try, so a listener that throws a
 * RuntimeException or LinkageError cannot keep the observer from hearing the failure.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener
import app.core.LifecycleListener

/**
 * 把宿主的 `onFail` 与会话观察者的 `onResult(失败)` 依次转发，
 * 两边各自吞掉 RuntimeException / LinkageError。
 */
internal class ForwardFailureCallbacks(
    private val callback: GromoreAdListener?,
    private val errorCode: Int,
    private val errorMessage: String,
    private val sessionObserver: LifecycleListener?,
) : () -> Unit {
    override operator fun invoke() {
        try {
            // Other Errors, such as OutOfMemoryError, are not caught and would skip the observer
            // call.
            callback?.onFail(errorCode, errorMessage)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
        try {
            sessionObserver?.onResult(errorCode, errorMessage, true)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }
}
