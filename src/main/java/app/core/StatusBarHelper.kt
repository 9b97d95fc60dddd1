package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.content.res.Resources
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Status bar set-up for the app's screens: a see-through status bar the page draws under, and
 * dark or light status bar icons.
 */
object StatusBarHelper {
    /** How the icons were last set by [initStatusBar]: 3 = through the window's insets controller. */
    @JvmField var statusBarMode = 0

    /** Dark icons, for the white status bar the base screens use. */
    @JvmStatic
    fun setup(activity: Activity) {
        setLightStatusBar(activity.window, true)
    }

    @JvmStatic
    fun makeStatusBarTranslucent(activity: Activity) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setTranslucent(activity: Activity) = makeStatusBarTranslucent(activity)

    @JvmStatic
    fun setTranslucentStatus(activity: Activity) = makeStatusBarTranslucent(activity)

    @JvmStatic
    fun refresh(activity: Activity) = makeStatusBarTranslucent(activity)

    @JvmStatic
    fun refreshStatusBar(activity: Activity) = makeStatusBarTranslucent(activity)

    @JvmStatic
    fun initStatusBar(activity: Activity?) {
        activity ?: return
        makeStatusBarTranslucent(activity)
        statusBarMode = 3
    }

    /** Puts back the light icons [initStatusBar]'s pages use. */
    @JvmStatic
    fun restoreStatusBar(activity: Activity?) {
        activity ?: return
        if (statusBarMode != 0) setLightStatusBar(activity.window, false)
    }

    /** [dark] true: dark icons (for a light background); false: light icons. */
    @JvmStatic
    fun setLightStatusBar(window: Window, dark: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = dark
    }

    @JvmStatic
    fun setDarkStatusBar(window: Window, dark: Boolean) = setLightStatusBar(window, dark)

    @JvmStatic
    fun setTransparentStatusBar(window: Window, dark: Boolean) = setLightStatusBar(window, dark)

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
    // The step counter's saved state (SharedPreferences "today_step_share_prefs").

    @JvmStatic
    fun loadStepCount(context: Context): Long =
        context.getSharedPreferences("today_step_share_prefs", Context.MODE_PRIVATE).getLong("step_count", 0L)

    @JvmStatic
    fun saveStepCount(context: Context, count: Int) {
        context.getSharedPreferences("today_step_share_prefs", Context.MODE_PRIVATE).edit().putLong("step_count", count.toLong()).apply()
    }

    @JvmStatic
    fun saveTodayDate(context: Context, date: String?) {
        context.getSharedPreferences("today_step_share_prefs", Context.MODE_PRIVATE).edit().putString("step_today", date).apply()
    }

    /** Forgets the saved count; [tag] names what is cleared ("" for all of it). */
    @JvmStatic
    fun clearStepData(context: Context, tag: String) {
        context.getSharedPreferences("today_step_share_prefs", Context.MODE_PRIVATE).edit().remove("step_count").apply()
    }

    @JvmStatic
    fun logStepState(context: Context, state: Map<*, *>) {
        android.util.Log.d("TodayStep", state.toString())
    }

    // The app links of JLWebView's pages (MultiModeWebViewClient mode 2).

    @JvmStatic
    fun isPackageInstalled(context: Context?, packageName: String): Boolean = try {
        context?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Opens [url] in the app that takes it. */
    @JvmStatic
    fun openPackage(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
