package app.core

import android.hardware.Sensor
import android.hardware.SensorManager
import com.garrilix.common.app.JlApp

object SensorManagerUtil {
    var filteredValue = 0.0f
    var lastValue = 0.0f
    var lastShakeTime = 0L
    var sensorEnabledFlag = true
    var sensorState: String = "0"
    var guideEnabled = true
    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    var listening = false
    val listener: ShakeSensorListener = ShakeSensorListener()
    var shakeThreshold = 0.0f
    var shakeDetected = false

    fun startListening() {
        // The sensor manager is fetched only when the stored guide flag is false. If none has been
        // fetched, accelerometer stays null and nothing registers.
        if (!kv.getBoolean("KEY_SHOW_GUIDE", true)) {
            sensorManager.toString()
            if (sensorManager == null) {
                val systemService = JlApp.instance.getApplicationContext().getSystemService("sensor")
                sensorManager = systemService as SensorManager
                accelerometer = sensorManager?.getDefaultSensor(1)
                if (accelerometer == null) {
                    // "2" records that the device offers no default sensor of this type.
                    sensorState = "2"
                }
            }
        }
        val z = guideEnabled
        val sensor = accelerometer
        // Registration needs both a sensor and guideEnabled. listening is set before
        // registerListener is called.
        if (sensor != null && z) {
            listening = true
            sensorManager?.let { it -> it.registerListener(listener, sensor, 3) }

            sensorManager.toString()
        }
    }
}
