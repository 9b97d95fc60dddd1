/*
 * Reports a location failure to the callback with a code and message chosen by errorCase. Cases 0
 * and 2 both report permission denied. Case 3 and any unknown value both report code 4.
 */
package app.core

class LocationErrorRunnable(locationListener: LocationResultCallback, private val errorCase: Int) : Runnable {
    /**
     * The field is typed as LocationListener2, so each branch casts it back. The constructor
     * accepts only LocationResultCallback, so these casts hold.
     */
    private val locationListener: LocationListener2 = locationListener

    override fun run() {
        when (errorCase) {
            0 -> (locationListener as LocationResultCallback).onError(1, "Permission denied")
            1 -> (locationListener as LocationResultCallback).onError(2, "Location provider disabled")
            2 -> (locationListener as LocationResultCallback).onError(1, "Permission denied")
            3 -> (locationListener as LocationResultCallback).onError(4, "LocationManager unavailable")
            4 -> (locationListener as LocationResultCallback).onError(2, "No available provider")
            else -> (locationListener as LocationResultCallback).onError(4, "LocationManager unavailable")
        }
    }
}
