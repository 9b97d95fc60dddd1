package app.core

/**
 * Result of a channel operation: either a plain value or a [Failed] marker.
 * A [Closed] marker is a failure that also carries the cause of the close, if any.
 */
@JvmInline
public value class ChannelResult<out T> @PublishedApi internal constructor(
    @PublishedApi internal val holder: Any?
) {
    public val isSuccess: Boolean get() = holder !is Failed

    public val isFailure: Boolean get() = holder is Failed

    public val isClosed: Boolean get() = holder is Closed

    /**
     * A success holding null also yields null here, so null alone does not mean failure.
     */
    public fun getOrNull(): T? =
        if (holder is Failed) null else holder as T

    /**
     * Returns the value, throws the close cause if there is one,
     * or throws [IllegalStateException] for any other failure.
     */
    public fun getOrThrow(): T {
        if (holder !is Failed) return holder as T
        // A close without a cause falls through to the generic error below.
        if (holder is Closed && holder.cause != null) throw holder.cause
        error("Trying to call 'getOrThrow' on a failed channel result: $holder")
    }

    public fun exceptionOrNull(): Throwable? = (holder as? Closed)?.cause

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String =
        when (holder) {
            is Closed -> holder.toString()
            else -> "Value($holder)"
        }

    public companion object {
        /**
         * One shared instance, so plain failures allocate nothing new.
         */
        internal val failed = Failed()
    }
}
