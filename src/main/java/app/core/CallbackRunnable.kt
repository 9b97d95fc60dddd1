/*
 * Delivers a location or a failure to a LocationResultCallback when run: type 0 means the payload
 * is a Location whose latitude and longitude are passed on, and any other type means it is an
 * Exception reported with code 4.
 */
package app.core

import android.location.Location

class CallbackRunnable(
    val callback: LocationListener2,
    val payload: Any,
    val type: Int
) : Runnable {
    override fun run() {
        if (type == 0) {
            val location = payload as Location
            val lat = location.latitude
            val lng = location.longitude
            val resultCallback = callback as LocationResultCallback
            resultCallback.onLocation(lat, lng)
        } else {
            val error = payload as Exception
            val message = error.message ?: "Unknown error"
            val errorCallback = callback as LocationResultCallback
            errorCallback.onError(4, message)
        }
    }
}
