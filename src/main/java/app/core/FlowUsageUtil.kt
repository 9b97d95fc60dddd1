package app.core

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Process
import android.provider.Settings

/** Data usage between two times (ms), read with the usage-access permission. */
object FlowUsageUtil {
    class NetworkFlowInfo(val wifi: Long, val mobile: Long) {
        val total: Long get() = wifi + mobile
    }

    @JvmStatic
    fun hasPermissionToReadNetworkStats(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    @JvmStatic
    fun requestReadNetworkStats(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }

    @JvmStatic
    fun getTotalFlow(context: Context, startTime: Long, endTime: Long): NetworkFlowInfo {
        val manager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        fun bytes(type: Int): Long = try {
            val bucket = manager.querySummaryForDevice(type, null, startTime, endTime)
            bucket.rxBytes + bucket.txBytes
        } catch (e: Exception) {
            0L
        }
        return NetworkFlowInfo(bytes(ConnectivityManager.TYPE_WIFI), bytes(ConnectivityManager.TYPE_MOBILE))
    }
}
