/*
 * Wraps a source flow; collecting it collects the source through a collector built from the
 * downstream collector and predicate.
 */
package app.core

class FilteringFlow<T>(
    private val source: Flow<T>,  // 源流
    private val predicate: suspend (T) -> Boolean // 过滤谓词
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(
            // 只有满足predicate的元素才转发
            kotlinx.coroutines.flow.u4e2(collector, predicate)
        )
    }
}
