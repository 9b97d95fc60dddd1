package app.core

import java.util.concurrent.CancellationException
import kotlin.coroutines.ud87

/**
 * Default bodies of the [Job] members, called statically with the job as first argument.
 */
abstract class JobDefaultImpls {
    companion object {
        /** `cancel(cause)` with default arguments; bit 1 of [mask] means the cause was left out. */
        @JvmStatic
        @JvmName("cancel\$default")
        fun cancelWithDefaults(job: Job, cause: CancellationException?, mask: Int, superCall: Any?) {
            // Default-argument bridges cannot forward super calls, so any non-null marker is
            // rejected.
            if (superCall != null) {
                throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel")
            }
            // Mask bit 1 means cause was omitted: mask 1 calls cancel(null), mask 0 calls
            // cancel(cause).
            job.cancel(if ((mask and 1) != 0) null else cause)
        }

        @JvmStatic
        fun plus(job: Job, context: CoroutineContext): CoroutineContext {
            return ud87.ရ(job, context)
        }

        /** `cancel(cause)` with default arguments; bit 1 of [mask] means the cause was left out. */
        @JvmStatic
        @JvmName("cancel\$default")
        fun cancelWithDefaults(job: Job, cause: Throwable?, mask: Int, superCall: Any?): Boolean {
            if (superCall != null) {
                throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel")
            }
            // Same mask rule as above, but this overload returns the job's Boolean result.
            return job.cancel(if ((mask and 1) != 0) null else cause)
        }

        /** Adding another job yields that other job. */
        @JvmStatic
        fun plus(job: Job, other: Job): Job {
            return other
        }

        @JvmStatic
        fun cancel(job: Job) {
            // The cast picks the CancellationException overload over the Throwable one.
            job.cancel(null as CancellationException?)
        }

        @JvmStatic
        fun <R> fold(job: Job, initial: R, operation: (R, ContextElement) -> R): R {
            // A job is a single element, so operation runs exactly once.
            return operation(initial, job)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <E : ContextElement> get(job: Job, key: ContextKey<E>): E? {
            return ud87.ඇ(job, key) as E?
        }

        /** Bit 1 of [mask] defaults [firstFlag] to false, bit 2 defaults [secondFlag] to true. */
        @JvmStatic
        @JvmName("invokeOnCompletion\$default")
        fun invokeOnCompletionWithDefaults(
            job: Job,
            firstFlag: Boolean,
            secondFlag: Boolean,
            handler: (Throwable?) -> Unit,
            mask: Int,
            superCall: Any?
        ): DisposableHandle {
            if (superCall != null) {
                throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion")
            }
            // Example: mask 3 gives invokeOnCompletion(false, true, handler); mask 0 keeps both
            // passed flags.
            return job.invokeOnCompletion(
                if ((mask and 1) != 0) false else firstFlag,
                if ((mask and 2) != 0) true else secondFlag,
                handler
            )
        }

        @JvmStatic
        fun minusKey(job: Job, key: ContextKey<*>): CoroutineContext {
            return ud87.ᇈ(job, key)
        }
    }
}
