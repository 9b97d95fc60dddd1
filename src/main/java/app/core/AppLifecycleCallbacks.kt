package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.prilarix.sdk.core.PrilaRixBridge

/**
 * Tells the licence bridge when the app comes to the foreground (first started activity) and goes
 * to the background (last one stopped).
 */
class AppLifecycleCallbacks(private val kind: Int) : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) PrilaRixBridge.notifyForeground()
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) PrilaRixBridge.notifyBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
