package app.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/** The app's own package info. */
object PackageUtils {
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
