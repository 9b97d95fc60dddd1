/*
 * Keeps process-wide app, device and SDK metadata in volatile fields that any thread can read.
 * `init` fills only the app version name, version code, OS version, device brand, device model and
 * channel code, and it does so once per process. It uses double-checked locking on `initialized`
 * and `initLock`. Every other field stays at its default until code assigns it directly.
 */
package app.core

import android.content.Context
import android.os.Build

object AppBuildInfo {
    @Volatile var buildType: String? = null
    @Volatile var packageName: String? = null
    @Volatile var appChannel: String? = null
    @Volatile var appName: String? = null
    @Volatile var versionCode: String? = null
    @Volatile var appVersionName: String? = null
    @Volatile var debuggable: Boolean = false

    @Volatile var deviceSerial: String? = null
    @Volatile var deviceId: String? = null
    @Volatile var osVersion: String? = null
    @Volatile var deviceModel: String? = null
    @Volatile var deviceBrand: String? = null

    @Volatile var sdkVersionName: String? = null
    @Volatile var sdkBuildTag: String? = null
    @Volatile var sdkRegion: String? = null
    @Volatile var reserved: String? = null
    @Volatile var channelCode: String? = null
    @Volatile var abiName: String? = null

    @Volatile private var initialized = false
    private val initLock = Any()

    fun init(context: Context) {
        // Lock-free fast path: after the first successful init, later calls return without taking
        // the lock.
        if (initialized) return
        synchronized(initLock) {
            // Re-checked inside the lock so that two threads racing past the first check do not
            // both fill the fields.
            if (initialized) return
            val packageInfo = PackageUtils.getPackageInfo(context)
            // A null package info yields an empty version name instead of null.
            appVersionName = packageInfo?.versionName ?: ""
            osVersion = Build.VERSION.RELEASE
            deviceBrand = Build.BRAND
            // The package info is looked up a second time here, and a null result becomes the
            // string "0".
            versionCode = (PackageUtils.getPackageInfo(context)?.versionCode ?: 0).toString()
            deviceModel = Build.MODEL
            channelCode = "0"
            // Set last, so a thread that sees `initialized` as true through the volatile read also
            // sees the fields written before it.
            initialized = true
        }
    }
}
