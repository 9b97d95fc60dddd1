package app.core

import com.garrilix.common.app.JlApp
import com.like.xx.AppActivity

/**
 * AppActivity's timers: 0 removes the splash image (10 s after initView), 1 marks the app active
 * (50 ms after onStart), 2 starts the licence / config check (100 ms after onCreate), 3 answers a
 * location request that got no permission result (115 s).
 */
class AppActivityTask(private val activity: AppActivity, private val kind: Int) : NamedRunnable() {
    override fun run() {
        when (kind) {
            0 -> {
                activity.splashTimer = null
                activity.removeSplashView()
            }
            1 -> {
                activity.startTimer = null
                JlApp.appState.isActive = true
            }
            2 -> {
                activity.createTimer = null
                if (activity.isFinishing || activity.isDestroyed) return
                activity.viewModel.retryLicense()
            }
            else -> activity.sendLocationResult(false)
        }
    }
}
