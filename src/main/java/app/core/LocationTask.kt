/*
 * This Runnable is meant to run after a delay. If LocationHelper is still locating when it runs,
 * it cancels pending requests and reports either the last known location or error 3 to the
 * callback.
 */
package app.core

import android.content.Context
import android.location.LocationManager
import com.daltalin.gm.util.LocationHelper

/**
 * 超时任务
 */
class LocationTask(
    timeout: Long,
    private val context: Context?,
    private val locationManager: LocationManager,
    private val callback: LocationListener2
) : Runnable {

    override fun run() {
        // If locating has already finished, the run does nothing and the callback is not called.
        if (LocationHelper.locating) {
            // 强制取消并获取最后位置
            val location =
                LocationHelper.getLastKnownLocation(
                    context!!
                )
            LocationHelper.cancelLocationRequests(
                locationManager
            )

            if (location != null) {
                callback.onLocation(
                    location.first.toDouble(),
                    location.second.toDouble()
                )
            } else {
                callback.onError(3, "Location request timeout")
            }
        }
    }
}
