/*
 * Sealed dispatcher whose delay and invokeOnTimeout delegate to DelayDefaults with itself as
 * receiver; subclasses must supply scheduleResumeAfterDelay and immediateDispatcher.
 */
package app.core

sealed class DelayingDispatcher : BaseDispatcher(), DelaySupport {
    override suspend fun delay(timeMillis: Long) {
        return DelayDefaults.delay(this, timeMillis)
    }

    abstract override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: ResumeHandle<Unit>)

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: ContextElement2
    ): Disposable2 {
        return DelayDefaults.invokeOnTimeout(this, timeMillis, block, context)
    }

    abstract val immediateDispatcher: DelayingDispatcher
}
