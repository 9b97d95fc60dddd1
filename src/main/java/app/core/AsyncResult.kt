/*
 * Exposes an ActiveJob's untyped await, select clause and completed value as typed T results
 * through unchecked casts.
 */
package app.core

internal open class AsyncResult<T>(
    context: CoroutineContext2,
    active: Boolean
) : ActiveJob(context, true, active), AwaitableJob<T> {

    override suspend fun await(): T = awaitInternal() as T

    override fun getOnAwait(): SelectClauseSource<T> = getOnAwaitInternal() as SelectClauseSource<T>

    override fun getCompleted(): T = getCompletedInternal() as T
}
