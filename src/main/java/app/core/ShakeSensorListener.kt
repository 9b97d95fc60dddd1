package app.core

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import com.daltalin.gm.activity.GMWebActivity
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Shake detector on the accelerometer. The game page's listener (GMWebActivity's) keeps its state on
 * the activity (sensorThreshold as the smoothed force, shakeFactor, shakeThreshold, shakeIntervalMs) and
 * reports a shake as its JS bridge's sensorStatus "1" (the page's resetSensorStatus sets "0" again);
 * the Cocos host's listener (no activity) keeps it in SensorManagerUtil (sensorState "1").
 */
class ShakeSensorListener(private val activity: GMWebActivity? = null) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        val v = event?.values ?: return
        // Force beyond gravity, in g.
        val force = abs(sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) / SensorManager.GRAVITY_EARTH - 1f)
        val now = SystemClock.elapsedRealtime()
        val host = activity
        if (host != null) {
            if (host.firstShake) {
                host.firstShake = false
                host.sensorThreshold = force
                return
            }
            host.sensorThreshold = host.sensorThreshold * host.shakeFactor + force * (1 - host.shakeFactor)
            if (host.sensorThreshold > host.shakeThreshold && now - SensorManagerUtil.lastShakeTime >= host.shakeIntervalMs) {
                SensorManagerUtil.lastShakeTime = now
                host.shakeTriggered = true
                host.mViewModel.jsInteraction?.sensorStatus = "1"
            }
        } else {
            SensorManagerUtil.lastValue = force
            SensorManagerUtil.filteredValue = (SensorManagerUtil.filteredValue + force) / 2
            if (SensorManagerUtil.filteredValue > SensorManagerUtil.shakeThreshold && now - SensorManagerUtil.lastShakeTime >= 100L) {
                SensorManagerUtil.lastShakeTime = now
                SensorManagerUtil.shakeDetected = true
                SensorManagerUtil.sensorState = "1"
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
