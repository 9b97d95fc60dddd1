/*
 * Groups small Android version checks and permission queries used when downloading, installing and
 * notifying. Most functions branch on Build.VERSION.SDK_INT and return a fixed answer on older
 * releases. checkAllPermissions gathers these results, along with the storage and install checks
 * from PermissionUtils, into one map keyed by label.
 */
package com.solvefen.sdk.utils

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 兼容性工具类
 * 处理不同Android版本和设备的兼容性问题
 */
object CompatibilityUtils {
    
    /**
     * requestNotificationPermission passes this code, and the Activity receives the user's answer
     * under it in onRequestPermissionsResult.
     */
    const val REQUEST_CODE_POST_NOTIFICATIONS = 1003
    
    /**
     * 获取兼容性的 PendingIntent Flags
     */
    fun getPendingIntentFlags(mutable: Boolean = false): Int {
        var flags = if (mutable) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_IMMUTABLE
        }

        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras;
        // with the default mutable=false, the result is FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT.
        flags = flags or PendingIntent.FLAG_UPDATE_CURRENT
        
        return flags
    }
    
    /**
     * 检查是否为 Android 13+ (API 33+)
     */
    fun isAndroid13OrHigher(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
    
    /**
     * 检查是否为 Android 10+ (API 29+)
     */
    fun isAndroid10OrHigher(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
    
    /**
     * 检查是否为 Android 8.0+ (API 26+)
     */
    fun isAndroid8OrHigher(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
    
    /**
     * 获取设备和系统信息（用于调试和兼容性处理）
     */
    fun getSystemVersionInfo(): String {
        val sb = StringBuilder()
        // Builds one comma-separated line with the release, API level, model and manufacturer in
        // that order.
        sb.append("Android版本: ${Build.VERSION.RELEASE}")
        sb.append(", API级别: ${Build.VERSION.SDK_INT}")
        sb.append(", 设备型号: ${Build.MODEL}")
        sb.append(", 制造商: ${Build.MANUFACTURER}")
        return sb.toString()
    }
    
    /**
     * 检查是否被系统限制（后台限制等）
     */
    fun isBackgroundRestricted(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The restriction query exists from API 28 (P); on earlier releases the app is reported as
        // unrestricted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activityManager.isBackgroundRestricted()
        } else {
            false
        }
    }
    
    /**
     * 检查通知权限（Android 13+）
     * @return true 表示有权限，false 表示没有权限
     */
    fun checkNotificationPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Android 12 及以下版本，通知权限默认已授予
            true
        }
    }
    
    /**
     * 请求通知权限（Android 13+）
     * 注意：此方法仅在 Activity 中调用时有效
     */
    fun requestNotificationPermission(activity: Activity) {
        // Below API 33 nothing is requested, so no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_CODE_POST_NOTIFICATIONS
            )
        }
    }
    
    /**
     * 检查所有必要的兼容性权限和设置
     */
    fun checkAllPermissions(context: Context): Map<String, Boolean> {
        // Each value reads true when the condition is favourable; the background entry is negated,
        // so true there means not restricted.
        return mapOf(
            "存储权限" to PermissionUtils.checkStoragePermission(context),
            "安装权限" to PermissionUtils.checkInstallPermission(context),
            "通知权限" to checkNotificationPermission(context),
            "后台限制" to !isBackgroundRestricted(context)
        )
    }
}
