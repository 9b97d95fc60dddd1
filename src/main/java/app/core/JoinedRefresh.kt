package app.core

import core.JoinDecision

/** The waiter joined the refresh already running. */
object JoinedRefresh : JoinDecision() {
    override fun toString(): String = "JoinedRefresh"
}
