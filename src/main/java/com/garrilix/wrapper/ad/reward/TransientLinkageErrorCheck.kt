/*
 * Predicate that is true only for LinkageError and its subclasses; it is the same test as
 * Mode4LinkageErrorCheck.
 */
package com.garrilix.wrapper.ad.reward

internal object TransientLinkageErrorCheck : (Throwable) -> Boolean {
    override fun invoke(cause: Throwable): Boolean = cause is LinkageError
}
