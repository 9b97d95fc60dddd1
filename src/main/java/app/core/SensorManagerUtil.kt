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
    var sensor: Sensor? = null
    var isListening = false
    val listener: ShakeSensorListener = ShakeSensorListener()
    var shakeThreshold = 0.0f
    var shakeDetected = false

    fun startListening() {
        // The sensor manager is fetched only when the stored guide flag is false. If none has been
        // fetched, sensor stays null and nothing registers.
        if (!KvStore.getBoolean("KEY_SHOW_GUIDE", true)) {
            sensorManager.toString()
            if (sensorManager == null) {
                val systemService = JlApp.instance.getApplicationContext().getSystemService("sensor")
                sensorManager = systemService as SensorManager
                sensor = sensorManager?.getDefaultSensor(1)
                if (sensor == null) {
                    // "2" records that the device offers no default sensor of this type.
                    sensorState = "2"
                }
            }
        }
        val z = guideEnabled
        val sensor = this.sensor
        // Registration needs both a sensor and guideEnabled. isListening is set before
        // registerListener is called.
        if (sensor != null && z) {
            isListening = true
            sensorManager?.let { it -> it.registerListener(listener, sensor, 3) }

            sensorManager.toString()
        }
    }
}
