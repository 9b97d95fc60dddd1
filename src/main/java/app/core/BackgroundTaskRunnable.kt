package app.core

import com.like.app.JlApplication

/**
 * Kind 0 records that the app went to the background (posted 700 ms after the last activity
 * stops, cancelled when one starts again); kind 1 runs the network check on the main thread.
 */
class BackgroundTaskRunnable(private val app: JlApplication, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Analytics.instance.track(1002, 1, app.backgroundTime - app.foregroundTime, 0L, 0)
            else -> app.handleNetworkChange()
        }
    }
}
