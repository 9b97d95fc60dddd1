package app.core

import android.app.Activity
import android.content.Context

/**
 * Diagnostic counters kept per kind (memory trims by level, results, counts), and the status bar
 * and dp helpers of the tool screens.
 */
object DiagnosticStats {
    private val memoryEvents = HashMap<Int, Int>()
    private val counters = HashMap<Int, Int>()
    private val results = HashMap<Int, Int>()

    /** A memory event of [kind] at trim [level]: the latest level is kept. */
    @JvmStatic
    fun recordMemoryEvent(kind: Int, level: Int) {
        synchronized(this) { memoryEvents[kind] = level }
    }

    @JvmStatic
    fun resetCounter(kind: Int) {
        synchronized(this) { counters[kind] = 0 }
    }

    @JvmStatic
    fun markCount(kind: Int) {
        synchronized(this) { counters[kind] = (counters[kind] ?: 0) + 1 }
    }

    @JvmStatic
    fun markResult(kind: Int, result: Int) {
        synchronized(this) { results[kind] = result }
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /** The tool screens draw under a see-through status bar. */
    @JvmStatic
    fun record(activity: Activity) = StatusBarHelper.makeStatusBarTranslucent(activity)

    @JvmStatic
    fun track(activity: Activity) = StatusBarHelper.makeStatusBarTranslucent(activity)

    @JvmStatic
    fun init(activity: Activity) = StatusBarHelper.makeStatusBarTranslucent(activity)

    @JvmStatic
    fun configureStatusBar(activity: Activity) = StatusBarHelper.makeStatusBarTranslucent(activity)

    @JvmStatic
    fun setTransparentStatusBar(activity: Activity?) {
        activity?.let { StatusBarHelper.makeStatusBarTranslucent(it) }
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int) {
        activity?.window?.statusBarColor = color
    }

    /** Light (white) status bar icons. */
    @JvmStatic
    fun setStatusBarLightText(activity: Activity?) {
        activity?.let { StatusBarHelper.setLightStatusBar(it.window, false) }
    }
}
