/*
 * Turns emitted values into a state flow. The first emit creates a MutableStateFlow, completes
 * result with it wrapped together with the scope's job, and stores it in state; later emits only
 * set its value.
 */
package app.core

import kotlin.jvm.internal.Ref

class FlowStateCollector(
    private val state: Ref.ObjectRef<MutableSharedState?>,
    private val scope: LaunchScope,
    private val result: CompletableResult
) : ValueCollector {
    override suspend fun emit(value: Any?) {
        val state1 = state.element
        if (state1 != null) {
            state1.value = value
        } else {
            val moscState = MutableStateFlow(value)
            val moscFlow = FlowHolder(moscState, scope.coroutineContext.job)
            result.complete(moscFlow)
            state.element = moscState
        }
    }
}
