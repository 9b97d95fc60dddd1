package app.core

import core.JoinDecision

/** The waiter stays queued until the back-off ends and the re-check starts a refresh. */
object WaiterReady : JoinDecision() {
    override fun toString(): String = "WaiterReady"
}
