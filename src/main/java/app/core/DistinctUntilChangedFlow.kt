/*
 * Passes upstream values through, dropping any whose key areEquivalent judges equal to the key of
 * the last emitted value.
 */
package app.core

class DistinctUntilChangedFlow(
    private val  upstream: FusedFlow,
    val keySelector: (Any?) -> Any?,
    val areEquivalent: (Any?, Any?) -> Boolean
) : FusedFlow {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A sentinel rather than null, so the first value is emitted even when its key is null.
        var lastValue: Any? = NullSentinel.NULL
        upstream.collect { value ->
            val currentKey = keySelector(value)
            val shouldEmit = lastValue === NullSentinel.NULL ||
                !areEquivalent(lastValue, currentKey)

            if (shouldEmit) {
                lastValue = currentKey
                collector.emit(value)
            }
        }
    }
}
