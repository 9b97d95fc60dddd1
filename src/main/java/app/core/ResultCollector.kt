package app.core

import kotlin.jvm.internal.Ref

class ResultCollector(private val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.element = value
    }
}
