package app.core

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The token of one Mode 4 show session; [finish] ends it once (its terminal event is on its way),
 * handing it to [onFinish].
 */
class BiddingSession(private val onFinish: (BiddingSession) -> Unit) {
    private val finished = AtomicBoolean(false)

    fun finish() {
        if (finished.compareAndSet(false, true)) onFinish(this)
    }
}
