/*
 * Adapts a suspending lambda into a FlowCollector, handing each emitted value to it and discarding
 * its result.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector(private val action: suspend (Any?) -> Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        action(value)
    }
}
