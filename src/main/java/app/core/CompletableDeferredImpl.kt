/*
 * Implements CompletableDeferred on JobSupport. Both complete and completeExceptionally finish the
 * job through makeCompleting, with a failure wrapped in CancellableBase. await, getCompleted and
 * onAwait cast the stored state back to T.
 */
package app.core

import kotlinx.coroutines.JobSupport

class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(true), CompletableDeferred<T> {
    init {
        initParentJob(parent)
    }

    override val onCancelComplete: Boolean
        get() = true

    override fun complete(value: T): Boolean {
        return makeCompleting(value)
    }

    override fun completeExceptionally(exception: Throwable): Boolean {
        return makeCompleting(CancellableBase(exception))
    }

    override val onAwait: SelectClauseSource<T>
        get() = onAwaitInternal as SelectClauseSource<T>

    override suspend fun await(): T = awaitInternal() as T

    override fun getCompleted(): T = getCompletedInternal() as T
}
