/*
 * Runs when a location request times out. It acts only while locating is still in progress and the
 * shared handled flag is unset. It then cancels the network and optional GPS requests and falls
 * back to the last known location, reporting onError with code 3 when there is none.
 */
package app.core

import android.content.Context
import android.location.LocationManager
import android.os.CancellationSignal
import com.daltalin.gm.util.LocationHelper
import java.util.Objects
import kotlin.jvm.internal.Ref

class LocationRequestRunnable(
    val handled: Ref.BooleanRef,
    timeoutMillis: Long,
    val networkCancellationSignal: CancellationSignal,
    val gpsCancellationSignal: CancellationSignal?,
    val context: Context?,
    val locationManager: LocationManager?,
    val callback: LocationResultCallback
) : Runnable {
    override fun run() {
        if (LocationHelper.locating) {
            if (!handled.element) {
                // The flag is shared through Ref.BooleanRef, so setting it here lets every other
                // holder of the same ref see that a result was delivered.
                handled.element = true

                // 取消所有定位请求
                networkCancellationSignal.cancel()
                gpsCancellationSignal?.cancel()

                // 尝试获取最后一个已知位置
                val lastKnownLocation = LocationHelper.getLastKnownLocation(context!!)
                LocationHelper.cancelLocationRequests(locationManager)

                if (lastKnownLocation != null) {
                    Objects.toString(lastKnownLocation.first)
                    Objects.toString(lastKnownLocation.second)

                    // 使用最后已知位置的回调
                    val lng: Double = (lastKnownLocation.first as Number).toDouble()
                    val lat: Double = (lastKnownLocation.second as Number).toDouble()
                    callback.onLocation(lng, lat)
                } else {
                    // 如果没有已知位置，则报告错误
                    callback.onError(3, "Location request timeout")
                }
            }
        }
    }
}
