/*
 * Forwards a location to the callback only when its accuracy radius is at most 500 metres;
 * provider and status events are ignored.
 */
package app.core

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * 通用定位监听器：仅当定位精度不超过 [MAX_ACCURACY_METERS] 时才回调，否则忽略。
 */
class AccuracyLocationListener(val callback: (Location) -> Unit, val type: Int) : LocationListener {

    companion object {
        private const val MAX_ACCURACY_METERS = 500f
    }

    override fun onLocationChanged(location: Location) {
        // A fix of exactly 500 m passes, while 500.1 m is dropped and the callback is not called.
        if (location.accuracy <= MAX_ACCURACY_METERS) {
            callback(location)
        }
    }

    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
