/*
 * Finds the device's location through Android's LocationManager, either from a cached fix or with
 * a one-shot request over the network and GPS providers. A single shared object holds the state of
 * the request in flight: the locating flag, two cancellation signals, the pending timeout runnable
 * and two legacy listeners. requestLocationApi30 and requestLocationLegacy each start a request
 * and post a timeout on mainHandler. The first accepted location calls cancelLocationRequests,
 * which clears that state, removes the timeout and resets locating. stopLocationRequests lets a
 * caller end a request early through the same cleanup.
 */
package com.daltalin.gm.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.core.AccuracyLocationListener
import app.core.CallbackRunnable
import app.core.LocationCallbackAdapter
import app.core.LocationErrorRunnable
import app.core.LocationRequestRunnable
import app.core.LocationRequester
import app.core.LocationResultCallback
import app.core.LocationTask
import kotlin.jvm.internal.Ref

object LocationHelper {

    /**
     * Timeout and error runnables are posted here, so they run on the main thread;
     * cancelLocationRequests removes the pending timeout through this same handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both result paths drop a location that arrives while this is false; cancelLocationRequests
     * and the error paths set it back to false.
     */
    @Volatile var locating = false
    /**
     * Signals for the current Android 11+ request, kept here so cancelLocationRequests can cancel
     * them from any caller; gpsCancellation stays null without fine permission.
     */
    @Volatile var networkCancellation: CancellationSignal? = null
    @Volatile var gpsCancellation: CancellationSignal? = null
    /**
     * The posted timeout, held so it can be removed from mainHandler once a result arrives or the
     * request is stopped.
     */
    var timeoutTask: Runnable? = null
    /**
     * Listeners for the legacy path, kept so removeUpdates can detach them later.
     */
    var gpsListener: AccuracyLocationListener? = null
    var networkListener: AccuracyLocationListener? = null

    fun hasLocationPermission(context: Context): Boolean {
        // Coarse permission alone is enough here, so this is true whenever either permission is
        // granted.
        return hasFineLocationPermission(context) ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    fun hasFineLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    // Prefers GPS when fine permission is granted and the provider is enabled, else network.
    fun getAvailableProvider(context: Context): String? {
        // Without fine permission GPS is skipped, so with only coarse permission and the network
        // provider disabled the result is null.
        val lm = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return null
        if (hasFineLocationPermission(context) && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER
        }
        if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER
        }
        return null
    }

    /**
     * Returns a cached fix as (latitude, longitude) without starting a request. The return inside
     * each let exits the whole function, so a GPS fix wins over a network fix. No permission, no
     * service, no cached fix or any exception gives null.
     */
    fun getLastKnownLocation(context: Context): Pair<Double, Double>? {
        if (!hasLocationPermission(context)) return null
        val lm = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return null
        return try {
            if (hasFineLocationPermission(context)) {
                lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
                    return Pair(it.latitude, it.longitude)
                }
            }
            lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.let {
                return Pair(it.latitude, it.longitude)
            }
            null
        } catch (e: SecurityException) {
            e.message
            null
        } catch (e: Exception) {
            e.message
            null
        }
    }

    /**
     * If getting the LocationManager throws, state is still cleared with a null manager, so the
     * listener fields are reset without calling removeUpdates.
     */
    fun stopLocationRequests(context: Context) {
        try {
            val lm = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            cancelLocationRequests(lm)
        } catch (e: Exception) {
            e.message
            cancelLocationRequests(null)
        }
    }

    /**
     * Clears the shared state in a fixed order: the timeout first, so it cannot fire after a
     * result, then both signals, then both listeners, then locating. Each step accepts null, so a
     * second call or a call with nothing in flight only resets locating. removeUpdates failures
     * are swallowed so the rest of the cleanup still runs.
     */
    fun cancelLocationRequests(lm: LocationManager?) {
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null

        networkCancellation?.cancel()
        networkCancellation = null
        gpsCancellation?.cancel()
        gpsCancellation = null

        gpsListener?.let { listener ->
            try { lm?.removeUpdates(listener) } catch (e: Exception) { e.message }
        }
        gpsListener = null

        networkListener?.let { listener ->
            try { lm?.removeUpdates(listener) } catch (e: Exception) { e.message }
        }
        networkListener = null

        locating = false
    }

    /**
     * Android 11+ one-shot request that asks network and, with fine permission, GPS in parallel
     * through LocationRequester and posts a timeout after timeoutMs. A missing LocationManager
     * posts error code 3, and no enabled provider posts error code 4.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun requestLocationApi30(context: Context, callback: LocationResultCallback, timeoutMs: Long) {
        val lm = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: run {
                locating = false
                mainHandler.post(LocationErrorRunnable(callback, 3))
                return
            }

        val appContext = context.applicationContext
        val hasFine = hasFineLocationPermission(context)
        val executor = context.mainExecutor
        // Set once a result is taken; it is shared by the closure below and handed to the timeout
        // runnable.
        val handled = Ref.BooleanRef()

        val networkCancellationSignal = CancellationSignal()
        // Without fine permission there is no GPS signal, which also keeps GPS from being
        // requested below.
        val gpsCancellationSignal = if (hasFine) CancellationSignal() else null

        networkCancellation = networkCancellationSignal
        gpsCancellation = gpsCancellationSignal

        // Only the first location delivered by either provider is reported.
        val onLocationResult: (Location?, String) -> Unit = { location, providerName ->
            if (!handled.element && locating && location != null) {
                // Marked first so any later delivery from the other provider is dropped.
                handled.element = true

                networkCancellationSignal.cancel()
                gpsCancellationSignal?.cancel()
                // Also removes the pending timeout and resets locating before the caller is told.
                cancelLocationRequests(lm)

                callback.onLocation(location.latitude, location.longitude)
            }
        }

        // Posted before the providers are queried, so it is already pending when a result arrives;
        // cancelLocationRequests finds it through timeoutTask.
        val timeout = LocationRequestRunnable(handled, timeoutMs, networkCancellationSignal, gpsCancellationSignal, appContext, lm, callback)
        timeoutTask = timeout
        mainHandler.postDelayed(timeout, timeoutMs)

        // An exception during the check counts as unavailable instead of failing the request.
        val isNetworkAvailable = try {
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) { false }

        if (isNetworkAvailable) {
            LocationRequester.requestNetworkLocation(lm, networkCancellationSignal, executor,
                LocationCallbackAdapter(onLocationResult, 0))
        }

        val isGpsAvailable = if (hasFine && gpsCancellationSignal != null) {
            try {
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) { false }
        } else false

        if (isGpsAvailable) {
            LocationRequester.requestGpsLocation(lm, gpsCancellationSignal!!, executor,
                LocationCallbackAdapter(onLocationResult, 1))
        }

        // Nothing was requested, so no result will ever clear the state. It is cleared here by
        // hand and the timeout is withdrawn, so the caller gets only error code 4.
        if (!isNetworkAvailable && !isGpsAvailable) {
            handled.element = true
            mainHandler.removeCallbacks(timeout)
            timeoutTask = null
            locating = false
            networkCancellation = null
            gpsCancellation = null

            mainHandler.post(LocationErrorRunnable(callback, 4))
        }
    }

    /**
     * Request for older Android versions that registers continuous updates (0 ms, 0 m) on the main
     * looper: GPS when fine permission is granted, and network. It relies on the first accepted
     * location to unregister both. A missing LocationManager posts error code 5.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationLegacy(context: Context, callback: LocationResultCallback, timeoutMs: Long) {
        val lm = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: run {
                locating = false
                mainHandler.post(LocationErrorRunnable(callback, 5))
                return
            }

        val appContext = context.applicationContext
        val hasFine = hasFineLocationPermission(context)

        // The first location passed on while locating is true clears all state, which unregisters
        // both listeners and removes the timeout, and then posts the result. After that locating
        // is false, so later deliveries return early.
        val onLocationObtained: (Location) -> Unit = onLocationObtained@{ location ->
            if (!locating) return@onLocationObtained
            cancelLocationRequests(lm)

            mainHandler.post(CallbackRunnable(callback, location, 0))
        }

        if (hasFine) {
            // Stored before registering so cancelLocationRequests can unregister it.
            gpsListener = AccuracyLocationListener(onLocationObtained, 0)
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                lm.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    0L, 0f,
                    gpsListener!!,
                    Looper.getMainLooper()
                )
            }
        }

        networkListener = AccuracyLocationListener(onLocationObtained, 1)
        if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            lm.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                0L, 0f,
                networkListener!!,
                Looper.getMainLooper()
            )
        }

        // No check for a disabled provider comes before this, so when both providers are off only
        // this timeout ends the request.
        timeoutTask = LocationTask(timeoutMs, appContext, lm, callback)
        mainHandler.postDelayed(timeoutTask!!, timeoutMs)
    }
}
