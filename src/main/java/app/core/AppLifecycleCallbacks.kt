package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.prilarix.sdk.core.PrilaRixBridge

/**
 * Kind 0 (AppSessionManager.callback, registered by the convert setup) keeps the app's foreground
 * session for attribution: the first started activity opens it and starts the play-session timer,
 * the last stopped one closes it and records it. Kind 1 tells the licence bridge the same two moments.
 */
class AppLifecycleCallbacks(private val kind: Int) : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ != 0) return
        if (kind == 0) {
            AppSessionManager.isForeground = true
            AppSessionManager.sessionTimeStart = System.currentTimeMillis()
            AppSessionManager.getInstance().startPlaySession(PlaySessionDefaults.DEFAULT_START)
        } else {
            PrilaRixBridge.notifyForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started == 0 || --started != 0) return
        if (kind == 0) {
            AppSessionManager.isForeground = false
            AppSessionManager.cancelPlaySession()
            Thread(SessionTimerTask(1)).start()
        } else {
            PrilaRixBridge.notifyBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
