/*
 * Predicate that asks GlobalExecutor whether an OutOfMemoryError came from creating a thread.
 */
package com.garrilix.common.auth

import app.core.GlobalExecutor

internal object ThreadCreationErrorCheck : (OutOfMemoryError) -> Boolean {
    override fun invoke(e: OutOfMemoryError): Boolean = GlobalExecutor.isThreadCreationError(e)
}
