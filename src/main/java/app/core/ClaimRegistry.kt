package app.core

import java.util.concurrent.atomic.AtomicReference

/**
 * The winner a Mode 4 bidding ad has bound its show to: set once (compare-and-set from empty) by
 * the winner's preparation, read by the ad's event delegates to drop events of losing candidates.
 */
class ClaimRegistry {
    val winner = AtomicReference<WinnerRecord?>(null)

    fun currentWinner(): WinnerRecord? = winner.get()
}
