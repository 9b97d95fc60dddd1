/*
 * Applies the same four network-exception tests as Mode4NetworkCauseCheck, matching subclasses but
 * checking only the given throwable, not its causes.
 */
package com.garrilix.wrapper.ad.reward

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal object TransientNetworkCauseCheck : (Throwable) -> Boolean {
    override fun invoke(cause: Throwable): Boolean {
        // SocketTimeoutException is not a SocketException, which is why it needs its own test.
        return cause is SocketTimeoutException ||
                cause is UnknownHostException ||
                cause is ConnectException ||
                cause is SocketException
    }
}
