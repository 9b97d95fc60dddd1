/*
 * Reads Wi-Fi and mobile byte counts from NetworkStatsManager into NetworkUsage objects, either
 * for one uid or for the whole device. It also checks and requests the usage-access app-op that
 * these queries rely on. getApplicationQuerySummary ignores RemoteException and getTotalFlow
 * ignores any Exception. After a failure, each returns whatever fields were set before it. Callers
 * can check hasPermissionToReadNetworkStats first and call requestReadNetworkStats when it returns
 * false.
 */
package app.core

import android.app.AppOpsManager
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Process
import android.os.RemoteException
import android.provider.Settings

class NetworkStatsReader {

    companion object {

        fun getApplicationQuerySummary(context: Context, start: Long, end: Long,uid: Int): NetworkUsage {
            val usage = NetworkUsage()
            val networkStatsManager = context.getSystemService("netstats") as NetworkStatsManager
            var summaryStats: NetworkStats? = null
            var summaryMobileStats: NetworkStats? = null
            try {
                summaryStats =
                    networkStatsManager.querySummary(ConnectivityManager.TYPE_WIFI, null, start, end)
                summaryMobileStats =
                    networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE, null, start, end)
                var bucket: NetworkStats.Bucket
                // The do-while reads a bucket before the first hasNextBucket check. Buckets from
                // querySummary are split per uid, so several may match uid, and all of them are
                // added together.
                do {
                    bucket = NetworkStats.Bucket()
                    summaryStats.getNextBucket(bucket)
                    if (bucket.uid == uid) {
                        usage.wifiRxBytes += bucket.rxBytes
                        usage.wifiTxBytes += bucket.txBytes
                    }
                } while (summaryStats.hasNextBucket())
                do {
                    bucket = NetworkStats.Bucket()
                    summaryMobileStats.getNextBucket(bucket)
                    if (bucket.uid == uid) {
                        usage.mobileRxBytes += bucket.rxBytes
                        usage.mobileTxBytes += bucket.txBytes
                    }
                } while (summaryMobileStats.hasNextBucket())
                // Totals are derived only after both loops finish. Example: 300 received plus 200
                // sent Wi-Fi bytes give wifiTotalData 500.
                usage.wifiTotalData = usage.wifiRxBytes + usage.wifiTxBytes
                usage.mobileTotalData = usage.mobileRxBytes + usage.mobileTxBytes
            } catch (e: RemoteException) {
            } finally {
                // The finally block closes both stats objects even when a query throws. Either one
                // may still be null if its querySummary call failed.
                summaryStats?.close()
                summaryMobileStats?.close()
            }
            return usage
        }

        fun getTotalFlow(context: Context, start: Long, end: Long): NetworkUsage {
            val usage = NetworkUsage()
            val networkStatsManager = context.getSystemService("netstats") as NetworkStatsManager
            try {
                // querySummaryForUser returns one aggregated bucket for the device, so its totals
                // are read directly with no per-uid loop.
                val mobileStats = networkStatsManager.querySummaryForUser(
                    ConnectivityManager.TYPE_MOBILE,
                    null,
                    start,
                    end
                )
                usage.mobileTotalData = mobileStats.txBytes + mobileStats.rxBytes
                usage.mobileTxBytes = mobileStats.txBytes
                usage.mobileRxBytes = mobileStats.rxBytes
                val wifiStats = networkStatsManager.querySummaryForUser(
                    ConnectivityManager.TYPE_WIFI,
                    "",
                    start,
                    end
                )
                usage.wifiTotalData = wifiStats.txBytes + wifiStats.rxBytes
                usage.wifiTxBytes = wifiStats.txBytes
                usage.wifiRxBytes = wifiStats.rxBytes
            } catch (e: Exception) {
            }
            return usage
        }

        /**
         * Checks the usage-stats app-op for this app's own uid and package. It reports the result
         * as a mode value instead of throwing.
         */
        fun hasPermissionToReadNetworkStats(context: Context): Boolean {
            val appOps = context.getSystemService("appops") as AppOpsManager
            val mode = appOps.checkOpNoThrow(
                "android:get_usage_stats",
                Process.myUid(),
                context.packageName
            )
            // Every mode other than MODE_ALLOWED counts as not permitted.
            return mode == AppOpsManager.MODE_ALLOWED
        }

        fun requestReadNetworkStats(context: Context) {
            // Opens the system usage-access settings screen, where the user grants access by hand
            // instead of through a runtime permission dialog.
            context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }
}
