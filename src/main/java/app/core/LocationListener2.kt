package app.core

/**
 * The answer to one device-location request: the coordinates, or an error code (1 permission
 * denied, 2 provider disabled or none, 3 timeout, 4 other) with its message.
 */
interface LocationListener2 {
    fun onLocation(latitude: Double, longitude: Double)

    fun onError(errorCode: Int, errorMsg: String)
}
