/*
 * Holds the active session in an atomic reference; release clears it only while its token still
 * matches, retrying compareAndSet when another thread changed it meanwhile.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.mode4.ActiveSession
import java.util.concurrent.atomic.AtomicReference

internal class TokenSlot {
    val currentToken = AtomicReference<ActiveSession?>(null)
    fun isCurrent(token: BiddingSession): Boolean = currentToken.get()?.token == token

    fun release(token: BiddingSession): Boolean {
        while (true) {
            val current = currentToken.get() ?: return false
            if (current.token != token) return false
            if (currentToken.compareAndSet(current, null)) return true
        }
    }
}
