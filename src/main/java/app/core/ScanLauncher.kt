package app.core

import android.app.Activity
import android.content.Intent

/** Starts a scan screen [screen] with the overlay class it shows over the camera. */
open class ScanLauncher<T : Activity>(private val screen: Class<T>) {
    fun start(activity: Activity, overViewClass: Class<*>) {
        activity.startActivity(Intent(activity, screen).putExtra("overViewClass", overViewClass))
    }
}
