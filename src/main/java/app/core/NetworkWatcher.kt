/*
 * Network callback that, in MODE_DEFAULT, refreshes JlApp's connection state from the network's
 * capabilities and posts an AppInitTask when connected. In other modes it forwards availability
 * and capability changes to JlApplication.dispatchNetworkChange. Loss is forwarded only in mode 1.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import com.garrilix.common.app.JlApp
import com.like.app.JlApplication

class NetworkWatcher internal constructor(
    private val app: JlApp,
    private val mode: Int
) : ConnectivityManager.NetworkCallback() {
    companion object {
        const val MODE_DEFAULT = 0
    }

    override fun onAvailable(network: Network) {
        when (mode) {
            MODE_DEFAULT -> {
                val cm = app.connectivityManager
                // Without a ConnectivityManager an available network updates nothing.
                if (cm != null) {
                    try {
                        val nc = cm.getNetworkCapabilities(network)
                        val disconnected = !JlApp.isNetworkConnected(nc)
                        JlApp.updateNetworkState(disconnected, nc)
                        if (!disconnected) {
                            app.handler.post(AppInitTask(app, 11))
                        }
                    } catch (e: RuntimeException) {
                    } catch (e: LinkageError) {
                    }
                }
            }

            else -> {
                // Non-default modes need app to be a JlApplication for this cast.
                JlApplication.dispatchNetworkChange(app as JlApplication)
            }
        }
    }

    override fun onLost(network: Network) {
        when (mode) {
            // Other modes, including MODE_DEFAULT, defer to the base NetworkCallback.
            1 -> JlApplication.dispatchNetworkChange(app as JlApplication)
            else -> super.onLost(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (mode) {
            MODE_DEFAULT -> {
                // Unlike onAvailable, this branch has no try/catch, and it posts task 12 instead
                // of 11.
                JlApp.updateNetworkState(!JlApp.isNetworkConnected(networkCapabilities), networkCapabilities)
                if (JlApp.isNetworkConnected(networkCapabilities)) {
                    app.handler.post(AppInitTask(app, 12))
                }
            }

            else -> {
                JlApplication.dispatchNetworkChange(app as JlApplication)
            }
        }
    }
}
