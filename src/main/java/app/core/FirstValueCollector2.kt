/*
 * Captures the single value a flow emits into a shared ref that must start as NULL; a second
 * emission resets the ref to NULL and aborts the flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL

class FirstValueCollector2<T>(private val result: Ref.ObjectRef<Any?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (result.element != NULL) {
            result.element = NULL // A second value: clear the result and abort the flow
            throw AbortFlowException(this)
        }
        result.element = value
    }
}
