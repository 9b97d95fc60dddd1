/*
 * onStart runs after the action whether or not the action threw a caught type, because each step
 * has its own try; any other Error from the action escapes and skips onStart.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.LifecycleListener

/** 执行宿主终局回调后通知会话观察者 `onStart`，两步各自吞掉异常。 */
internal class ForwardTerminalCallbacks(
    private val action: () -> Unit,
    private val sessionObserver: LifecycleListener?,
) : () -> Unit {
    override operator fun invoke() {
        try {
            action()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
        try {
            sessionObserver?.onStart()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }
}
