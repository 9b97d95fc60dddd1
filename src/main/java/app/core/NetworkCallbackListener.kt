package app.core

import android.net.Network

/** Told the network NetworkStateMonitor.awaitNetwork got, or null when none came. */
interface NetworkCallbackListener {
    fun onAvailable(network: Network?)
}
