package com.garrilix.tool2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import app.core.DateUtil
import app.core.SportStepStub
import com.fenriza.step.lib.TodayStepService
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/** The step counter started at boot counts walking from the accelerometer and reports the day. */
@RunWith(RobolectricTestRunner::class)
class ToolStepTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun bootStartsCounterThatCountsSteps() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(TodayStepService::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("intent_name_boot", false))

        val controller = Robolectric.buildService(TodayStepService::class.java, started).create()
        val sensorManager = controller.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        controller.startCommand(0, 1)
        val stub = controller.get().onBind(started) as SportStepStub

        // 14 strides: a rise of three samples to a peak, 110 ms apart (the counter reads the wall clock).
        repeat(14) {
            for (magnitude in floatArrayOf(5f, 10f, 16f)) {
                Thread.sleep(110)
                shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, magnitude)).build()
                )
            }
        }
        val steps = stub.apiVersion
        assertTrue("steps counted: $steps", steps >= 10)

        // The five-minute save writes the day's row, which the page's step list reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        val day = JSONArray(stub.callRemote(1, DateUtil.today())).getJSONObject(0)
        assertEquals(DateUtil.today(), day.getString("today"))
        assertEquals(steps.toLong(), day.getLong("stepNum"))
    }
}
