/*
 * Cause predicate that is true for socket timeouts, unknown hosts, failed connects and other
 * socket errors. It tests only the given throwable, not its cause chain.
 */
package com.garrilix.wrapper.ad.reward

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal object Mode4NetworkCauseCheck : (Throwable) -> Boolean {
    override fun invoke(cause: Throwable): Boolean {
        // ConnectException is itself a SocketException, so the last test alone would already match
        // it.
        return cause is SocketTimeoutException ||
                cause is UnknownHostException ||
                cause is ConnectException ||
                cause is SocketException
    }
}
