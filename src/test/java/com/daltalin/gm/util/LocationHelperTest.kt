package com.daltalin.gm.util

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.LocationResultCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val answers = ArrayList<JSONObject>()
    private val callback = LocationResultCallback({ answers.add(JSONObject(it)) }, app, "fine")

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        accuracy = 5f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
    }

    /** Device location: the page's request gets the first fix as JSON, and the request ends. */
    @Test
    fun requestAnswersWithTheFirstFix() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        LocationHelper.locating = true
        LocationHelper.requestLocationApi30(app, callback, 15_000L)
        shadowOf(manager).simulateLocation(fix(31.23, 121.47))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answers.size)
        assertTrue(answers[0].getBoolean("success"))
        assertEquals(31.23, answers[0].getDouble("latitude"), 1e-6)
        assertEquals(121.47, answers[0].getDouble("longitude"), 1e-6)
        assertFalse(LocationHelper.locating)
    }

    /** No fix within the time: the last known position is given if there is one, else error 3. */
    @Test
    fun timeoutFallsBackToLastKnownThenToError3() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        LocationHelper.locating = true
        LocationHelper.requestLocationApi30(app, callback, 15_000L)
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS)
        assertEquals(3, answers.single().getInt("errorCode"))

        answers.clear()
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.0, 120.0))
        LocationHelper.locating = true
        LocationHelper.requestLocationApi30(app, callback, 15_000L)
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS)
        assertTrue(answers.single().getBoolean("success"))
        assertEquals(30.0, answers.single().getDouble("latitude"), 1e-6)
    }

    /** No provider enabled: the request ends at once with error 2. */
    @Test
    fun noProviderEnabledIsError2() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        LocationHelper.locating = true
        LocationHelper.requestLocationApi30(app, callback, 15_000L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, answers.single().getInt("errorCode"))
        assertFalse(LocationHelper.locating)
    }
}
