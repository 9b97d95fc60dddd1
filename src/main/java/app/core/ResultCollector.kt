/*
 * A FlowCollector that overwrites the shared Ref on each emission, so after collection the Ref
 * holds the last emitted value, or its earlier value if nothing was emitted.
 */
package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.element = value
    }
}
