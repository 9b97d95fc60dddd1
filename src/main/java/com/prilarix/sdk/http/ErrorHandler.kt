/*
 * Provides a Throwable-to-Unit handler lambda that reads the error's class and message.
 */
package com.prilarix.sdk.http

internal val errorHandler: (Throwable) -> Unit = { throwable ->
        throwable.javaClass
        throwable.message
}
