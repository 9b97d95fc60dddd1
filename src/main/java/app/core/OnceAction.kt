/*
 * Wraps an action so it succeeds at most once across threads. compareAndSet lets only one caller
 * run it. A RuntimeException or LinkageError clears the flag, but any other throwable propagates
 * and leaves the flag set.
 */
package app.core

import java.util.concurrent.atomic.AtomicBoolean

class OnceAction(
    private val action: (() -> Unit)
) :  (() -> Unit) {
    private val hasRun = AtomicBoolean(false)

    override fun invoke() {
        if (hasRun.compareAndSet(false, true)) {
            try {
                action()
            } catch (e: RuntimeException) {
                // a failed run is swallowed and may be retried
                hasRun.set(false)
            } catch (e: LinkageError) {
                hasRun.set(false)
            }
        }
    }
}
