/*
 * Runs a dispatched continuation as a scheduler task. run takes the state, installs the
 * continuation's thread context, and resumes it with the stored exception, a cancellation or the
 * value, then restores the context. It then calls afterTask, and any failure from either stage
 * goes to handleFatalException. Subclasses supply delegate, which must be a
 * DispatchedContinuation, and takeState, and may override how results and cancellation are
 * handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

abstract class ContinuationTask(
    @JvmField var resumeMode: Int
) : SchedulerTask() {

    internal abstract val delegate: Continuation<Any?>

    /**
     * Called with the taken state and the job's cancellation cause just before the continuation is
     * resumed with that cause; the default does nothing.
     */
    internal open fun cancelCompletedResult(takenState: Any?, cause: Throwable): Unit {}


    /**
     * The cast is unchecked, so a wrong type only fails where the continuation uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T =
        state as T



    /**
     * A CancellableBase state yields its cause; anything else yields null, which run treats as
     * success.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CancellableBase)?.cause

    override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val dispatchedContinuation = delegate as DispatchedContinuation<Any?>
            val continuation = dispatchedContinuation.continuation

            // Switch to the continuation's thread context; it is restored in the finally block below
            val continuationContext = continuation.context
            // updateThreadContext returns NO_THREAD_ELEMENTS when there is nothing to install;
            // otherwise threadContext decides in the finally block whether the restore happens
            // here.
            val oldValue = updateThreadContext(continuationContext, dispatchedContinuation.countOrElement)
            val threadContext = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(continuationContext, oldValue)
            } else {
                null
            }

            try {

                val context = continuation.context

                val state = takeState() // NOTE: Must take state in any case, even if cancelled

                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode) context[Job] else null
                // Cancellation wins only when there is no stored exception, resumeMode is
                // cancellable and the Job is inactive. Example: the state holds 5 but the job was
                // cancelled, so cancelCompletedResult gets 5 and the continuation resumes with the
                // CancellationException.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelCompletedResult(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }

            }finally {
                // The restore runs when no undispatched completion was set up, or when
                // clearThreadContext reports that it should happen here.
                if (threadContext == null || threadContext.clearThreadContext()) {
                    restoreThreadContext(continuationContext, oldValue)
                }
            }
        }catch (e: Throwable) {
            // This instead is a bug in coroutines that should be reported
            fatalException = e
        } finally {
            // afterTask runs even if resuming threw, and its own failure is captured instead of
            // escaping.
            var result: Result<Unit>
            try {
                (taskContext as TaskContextImpl).afterTask()
                result = Result.success(Unit)
            } catch (e: Throwable) {
                result = Result.failure(e)
            }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * Does nothing when both are null. When both are present, the finally failure is added as
     * suppressed to the first. The cause is wrapped in CoroutinesInternalError and reported
     * through handleCoroutineException in the delegate's context.
     */
    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)
        handleCoroutineException(delegate.context, reason)
    }

    /**
     * Gives the state that run inspects, once per run and before the cancellation check.
     */
    internal abstract fun takeState(): Any?
}
