/*
 * Calls one of two Mode4WarmupController entry points for a weakly held activity: kind 0 starts
 * auto init, any other kind warms up; a collected activity means nothing runs.
 */
package app.core

import android.app.Activity
import com.garrilix.common.ad.Mode4WarmupController
import java.lang.ref.WeakReference

internal class ActivityRunnable(
    private val kind: Int,
    private val activityRef: WeakReference<Activity>
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activityRef.get()?.let { Mode4WarmupController.startAutoInit(it) }
            else -> activityRef.get()?.let { Mode4WarmupController.warmupForActivity(it) }
        }
    }
}
