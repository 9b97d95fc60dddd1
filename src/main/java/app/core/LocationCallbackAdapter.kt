package app.core

import android.location.Location
import java.util.function.Consumer

// Hands a location to the callback together with the provider name it came from
class LocationCallbackAdapter(
    val onLocationResult: (Location?, String) -> Unit,
    val type: Int
) : Consumer<Location?> {

    /**
     * Type 0 tags the location "network" and any other type tags it "gps"; a null location is
     * passed through unchanged.
     */
    override fun accept(location: Location?) {
        when (type) {
            0 -> onLocationResult.invoke(location, "network")
            else -> onLocationResult.invoke(location, "gps")
        }
    }
}
