package app.core

import java.util.concurrent.atomic.AtomicReference

/**
 * Lets one Mode 4 foreground load run at a time: the permit that holds [activePermit] owns it
 * until it gives it back.
 */
class Mode4ForegroundGate<P : Any> {
    val activePermit = AtomicReference<P?>(null)

    /** Gives the gate back; false when [permit] no longer holds it. */
    fun release(permit: P): Boolean = activePermit.compareAndSet(permit, null)

    /** Opens the gate for the next load if [permit] still holds it. */
    fun open(permit: P) {
        release(permit)
    }
}
