/*
 * Turns orientation sensor readings into a single angle: each event overwrites currentAngle with
 * the absolute second-axis value. Nothing here registers the listener, so updates arrive only
 * after a caller registers it with sensorManager. The other public fields are state that this
 * class never writes.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

@SuppressLint("StaticFieldLeak")
class SensorMonitor(val context: Context) : SensorEventListener {

    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * getDefaultSensor returns null when the device has no orientation sensor, so sensor needs a
     * null check before it is used.
     */
    @Suppress("DEPRECATION")
    val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
    @JvmField
    val angles: ArrayList<Any> = arrayListOf()

    @JvmField
    var distance = 0f
    @JvmField
    var state = 0
    @JvmField
    var currentAngle = 0f
    @JvmField
    var mode = 0

    override fun onSensorChanged(event: SensorEvent?) {
        // Keep the absolute value of the second axis, or 0 when no data is present
        val vals = event?.values
        currentAngle = abs(vals?.get(1) ?: 0f)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    @JvmField
    var resultListener: MeasureResultReturner? = null
    @JvmField
    var cameraHeight = 0
}
