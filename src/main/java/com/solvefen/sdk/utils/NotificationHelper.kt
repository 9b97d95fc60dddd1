/*
 * Shows an update download as a single system notification that moves from start through progress
 * to either complete or failed. Every state is posted under the same NOTIFICATION_ID, so each call
 * replaces the previous entry and cancel removes whichever state is showing. The channel is
 * created in init on Android 8.0 and later, before anything can be posted, and every notification
 * opens the app's launch activity through buildPendingIntent.
 */
package com.solvefen.sdk.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * 通知栏帮助类
 */
class NotificationHelper(private val context: Context) {
    
    companion object {
        // 通知渠道设计
        private const val CHANNEL_ID = "update_download_channel"
        private const val CHANNEL_NAME = "应用更新下载"
        private const val CHANNEL_DESC = "显示应用更新下载进度"
        private const val NOTIFICATION_ID = 1001
    }
    
    // 懒加载NotificationManager，避免重复获取系统服务
    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    
    init {
        createNotificationChannel()
    }
    
    /**
     * 创建PendingIntent
     */
    private fun buildPendingIntent(): PendingIntent {
        // The package's own launch intent is preferred; if it has none, a generic main/launcher
        // intent with NEW_TASK is used, since the activity is started from outside an activity
        // context.
        val targetIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

        // Request code 0 together with the update-current flag makes every call reuse the same
        // PendingIntent instead of creating new ones.
        return PendingIntent.getActivity(
            context,
            0,
            targetIntent,
            CompatibilityUtils.getPendingIntentFlags(false)
        )
    }
    
    /**
     * 创建通知渠道（Android 8.0+）
     */
    private fun createNotificationChannel() {
        // Channels exist only from API 26; on older releases NotificationCompat ignores CHANNEL_ID
        // and the setPriority values below take effect instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = CHANNEL_DESC
                // Low importance with no badge and no sound keeps the frequent progress updates
                // silent.
                setShowBadge(false)
                setSound(null, null)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }
    
    /**
     * 显示下载开始通知
     */
    fun showDownloadStart() {
        // The entry is ongoing and not auto-cancelled, so the user cannot swipe it away while the
        // download runs; the bar has a maximum of 100 and starts at 0.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("正在下载更新")
            .setContentText("准备下载...")
            .setProgress(100, 0, false)
            .setOngoing(true)
            .setAutoCancel(false)
            .setContentIntent(buildPendingIntent())
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
    
    /**
     * 更新下载进度通知
     */
    fun updateProgress(progress: Int, downloadedSize: String, totalSize: String) {
        // progress is placed on a bar whose maximum is 100, and the size strings are shown as
        // given, so 42 with 2.1MB and 5MB reads 42% (2.1MB/5MB).
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("正在下载更新")
            .setContentText("$progress% ($downloadedSize/$totalSize)")
            .setProgress(100, progress, false)
            .setOngoing(true)
            .setAutoCancel(false)
            .setContentIntent(buildPendingIntent())
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
    
    /**
     * 显示下载完成通知
     */
    fun showDownloadComplete() {
        // setProgress(0, 0, false) removes the bar, and turning off ongoing with auto-cancel on
        // lets the user swipe the entry away or have it cleared on tap; priority rises to default
        // for this final state.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle("下载完成")
            .setContentText("准备安装，点击查看")
            .setProgress(0, 0, false)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(buildPendingIntent())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
    
    /**
     * 显示下载失败通知
     */
    fun showDownloadFailed(errorMessage: String) {
        // Same final-state settings as completion, with errorMessage as the text and an error
        // icon.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setContentTitle("下载失败")
            .setContentText(errorMessage)
            .setProgress(0, 0, false)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(buildPendingIntent())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
    
    /**
     * 取消通知
     */
    fun cancel() {
        // Removes the single entry whatever state it is in.
        notificationManager.cancel(NOTIFICATION_ID)
    }
}
