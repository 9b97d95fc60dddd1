package app.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Reads an int extra of the sticky battery broadcast. */
object BatteryHelper {
    @JvmStatic
    fun getIntExtra(context: Context, defaultValue: Int, key: String): Int {
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return intent?.getIntExtra(key, defaultValue) ?: defaultValue
    }
}
