package com.garrilix.lib_measure

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** A body's height from two tilt readings (its foot, then its top) at the phone's default height of 160. */
@RunWith(RobolectricTestRunner::class)
class LibMeasureTest {

    @Test
    fun twoTiltReadingsGiveTheHeight() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        @Suppress("DEPRECATION")
        val tilt = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        shadowOf(sensors).addSensor(tilt)
        val intent = Intent(app, LibMeasureActivity::class.java).putExtra("measureType", 0)
        val activity = Robolectric.buildActivity(LibMeasureActivity::class.java, intent).setup().get()

        fun aimAt(pitch: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(tilt).setValues(floatArrayOf(0f, pitch, 0f)).build()
        )
        aimAt(-60f)
        activity.mDataBinding.tvStart.performClick()
        assertEquals("确定", activity.mDataBinding.tvStart.text.toString())
        aimAt(-100f)
        activity.mDataBinding.tvStart.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertArrayEquals(floatArrayOf(60f, 100f), result.getFloatArrayExtra("angleList"), 0f)
        val distance = (Math.tan(Math.toRadians(60.0)) * 160).toFloat()
        assertEquals(distance, result.getFloatExtra("distance", 0f), 0.01f)
        assertEquals(160f, result.getFloatExtra("personHeight", 0f), 0f)
        assertEquals((Math.tan(Math.toRadians(10.0)) * distance + 160).toFloat(), result.getFloatExtra("goodsHeight", 0f), 0.01f)
    }
}
