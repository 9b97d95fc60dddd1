package app.core

import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.common.network.CallbackRegistry
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kind 0 expects an AtomicBoolean and a LoginWaiter; any other kind expects a CallbackRegistry and
 * a CallbackSubscription, and other types throw ClassCastException.
 */
class ListenerRemovalAction(
    val first: Any,
    val second: Any,
    val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val terminal = first as AtomicBoolean
                val waiter = second as Waiter

                terminal.set(true)
                val state = AuthSessionManager.sessionState
                synchronized(state.lock) {
                    state.waiters.remove(waiter)
                }
            }
            else -> {
                val registry = first as CallbackRegistry
                val subscription = second as CallbackSubscription

                synchronized(registry.subscriptions) {
                    registry.subscriptions.remove(subscription)
                }
            }
        }
    }
}
