/*
 * Starts a splash ad for a placement. If the activity is null, finishing or destroyed, it reports
 * code "-1" to the callback and stops. Otherwise it stamps the splash request time and passes
 * control to the launcher.
 */
package app.core

import android.app.Activity
import android.os.SystemClock
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.ad.report.AdLauncher

object AdExposureReporter {
    fun reportAdExposure(activity: Activity?, placement: String?, callback: AdFlowContext?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
           callback?.onReward("-1", "Activity unavailable", null)
            return
        }

        // String concatenation turns a null placement into the text "null" rather than failing.
        val reportParamsBean = ReportParams("" + placement)

        val splashAdId = AdIdProvider.getSplashAdId()

        // elapsedRealtime is monotonic, so later interval checks are unaffected by wall-clock
        // changes.
        Mode4WarmupController.splashRequestTime.set(SystemClock.elapsedRealtime())
        AdLauncher.launchSplash(activity, reportParamsBean, splashAdId!!, callback)
    }
}
