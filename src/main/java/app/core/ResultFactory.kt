/*
 * Builds ChannelResult values for success, failure via the shared failed marker, and closure with
 * an optional cause.
 */
package app.core

fun <E> success(value: E): ChannelResult<E> = ChannelResult(value)

fun <E> failure(): ChannelResult<E> = ChannelResult(ChannelResult.failed)

fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(ClosedState(cause))
