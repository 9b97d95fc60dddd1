/*
 * Cause predicate that is true only for LinkageError and its subclasses.
 */
package com.garrilix.wrapper.ad.reward

internal object Mode4LinkageErrorCheck : (Throwable) -> Boolean {
    override fun invoke(cause: Throwable): Boolean = cause is LinkageError
}
