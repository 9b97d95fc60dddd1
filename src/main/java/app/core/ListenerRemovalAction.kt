package app.core

import com.garrilix.common.auth.AuthSessionManager
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kind 0 expects an AtomicBoolean and a LoginWaiter (the only kind the app creates); other types
 * throw ClassCastException.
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
        }
    }
}
