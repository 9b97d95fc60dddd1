package app.core

import kotlinx.coroutines.flow.u459

// Flow that hands every upstream value to [transform] through a wrapping collector.
internal class UnsafeTransformFlow<R>(
    @JvmField val upstream: CollectableFlow<Any?>,
    @JvmField val transform: Function3<Any?, Any?, Any?, Any?>
) : CollectableFlow<R> {
    /**
     * Each collect call starts a new collection of upstream, wrapping collector together with
     * transform.
     */
    override suspend fun collect(collector: FlowCollector<R>) =
        upstream.collect(u459(transform, collector))
}
