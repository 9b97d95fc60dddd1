package app.core

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** Vibrates the device for a given time (the game page's long and short vibrations). */
object VibrationHelper {
    @JvmStatic
    fun vibrate(context: Context, durationMs: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
