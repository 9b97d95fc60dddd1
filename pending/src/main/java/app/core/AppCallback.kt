package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's activity lifecycle callbacks (LibAppConvert registers [AppSessionManager.callback]):
 * keeps AppSessionManager's activity stack and its foreground flag and session start.
 */
class AppCallback(val type: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppSessionManager.getAppManager()
        AppSessionManager.activityStack.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // The first started activity brings the app to the foreground and opens a new session.
        if (AppSessionManager.count++ == 0) {
            AppSessionManager.isForeground = true
            AppSessionManager.sessionTimeStart = System.currentTimeMillis()
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (AppSessionManager.count > 0 && --AppSessionManager.count == 0) {
            AppSessionManager.isForeground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        AppSessionManager.getAppManager()
        AppSessionManager.activityStack.remove(activity)
    }
}
