/*
 * Captures the first emitted element into the shared reference, then throws AbortFlowException
 * owned by this collector to stop the upstream flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class FirstElementCollector(private val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(element: Any?) {
        result.element = element
        throw AbortFlowException(this)
    }
}
