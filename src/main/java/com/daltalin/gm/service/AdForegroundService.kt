/*
 * Keeps the app in the foreground with a silent, ongoing notification and a partial CPU wake lock.
 * onCreate and onStartCommand set this up through initService; once isRunning is true, a later
 * start command only pushes back a 30-minute timer that stops the service. Companion state is
 * shared and guarded by lock, and onDestroy tears everything down before clearing it.
 */
package com.daltalin.gm.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import com.zz.auto_config.R
import java.util.concurrent.atomic.AtomicLong

class AdForegroundService : Service() {

    private var wakeLock: PowerManager.WakeLock? = null
        private val safetyHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main thread when the safety timeout expires and stops the service, which leads
     * to onDestroy. Any exception is swallowed.
     */
    private val safetyTimeoutRunnable = Runnable {
        try {
            stopSelf()
        } catch (e: Exception) {
            e.message
        }
    }

    companion object {

        private const val TAG = "AdForegroundService"
        private const val CHANNEL_ID = "ad_foreground_channel"
        private const val CHANNEL_NAME = "观看视频中..."
        private const val NOTIFICATION_ID = 10001
        private const val WAKELOCK_TAG = "app:AdForegroundService"
        /** WakeLock超时时间（毫秒） */
        private const val WAKELOCK_TIMEOUT_MS = 90_000L
        /** 前台服务安全超时时间（毫秒）防止异常情况下服务持续运行 */
        private const val FOREGROUND_SESSION_SAFETY_TIMEOUT_MS = 30 * 60 * 1000L
        @Volatile
        var isRunning = false

        val lock = Any()

        val sessionSequence = AtomicLong(0)

        /**
         * A plain set that is not thread-safe, so access it only while holding lock; onDestroy
         * empties it.
         */
        val activeSessions = mutableSetOf<String>()

        private fun clearSessionsFromService() {
            synchronized(lock) {
                activeSessions.clear()
                isRunning = false
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initService()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        synchronized(lock) {
            // Because onCreate has already run, false here means the foreground start failed, so
            // the whole setup is retried instead of only refreshing the timer.
            if (!isRunning) {
                initService()
            } else {
                resetSafetyTimeout()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        try {
            safetyHandler.removeCallbacks(safetyTimeoutRunnable)
            releaseWakeLock()
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (e: Exception) {
            e.message
        }

        clearSessionsFromService()
        super.onDestroy()
    }

    private fun initService() {
        acquireWakeLock()
        createNotificationChannel()
        val started = startForegroundCompat(NOTIFICATION_ID, buildNotification())
        synchronized(lock) {
            isRunning = started
        }
        // The timer is armed even when the foreground start failed, so the service still stops
        // itself after 30 minutes.
        resetSafetyTimeout()
    }

    private fun resetSafetyTimeout() {
        try {
            // Removing before posting keeps at most one pending timeout, so each start command
            // moves the deadline to 30 minutes from now.
            safetyHandler.removeCallbacks(safetyTimeoutRunnable)
            safetyHandler.postDelayed(safetyTimeoutRunnable, FOREGROUND_SESSION_SAFETY_TIMEOUT_MS)
        } catch (e: Exception) {
            e.message
        }
    }
    private fun acquireWakeLock() {
        if (wakeLock?.isHeld == true) return
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
                ?: return
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                WAKELOCK_TAG
            ).apply {
                // The lock is not reference-counted, so one release frees it however many times
                // acquire ran. The timeout makes it lapse on its own after 90 seconds.
                setReferenceCounted(false)
                acquire(WAKELOCK_TIMEOUT_MS)
            }
        } catch (e: Exception) {
            e.message
            wakeLock = null
        }
    }

    /**
     * 释放CPU WakeLock
     */
    private fun releaseWakeLock() {
        try {
            wakeLock?.let {
                if (it.isHeld) it.release()
            }
        } catch (e: Exception) {
            e.message
        } finally {
            wakeLock = null
        }
    }

    @Suppress("DEPRECATION")
    private fun buildNotification(): android.app.Notification {
        val notificationBuilder = android.app.Notification.Builder(this, CHANNEL_ID)
        val pendingIntent = createBringToFrontPendingIntent()

        notificationBuilder
            .setSmallIcon(R.mipmap.auto_app_icon)
            .setContentTitle(CHANNEL_NAME)
            .setOngoing(true)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setShowWhen(false)

        // If the PendingIntent could not be created, the notification simply has no tap action.
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent)
        }

        return notificationBuilder.build()
    }

    private fun createBringToFrontPendingIntent(): PendingIntent? {
        return try {
            val intent = Intent(this, NotificationTrampolineActivity::class.java)
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same activity and
            // request code 0.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            PendingIntent.getActivity(this, 0, intent, flags)
        } catch (e: Exception) {
            e.message
            null
        }
    }

    private fun createNotificationChannel() {
        val channel = android.app.NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            setSound(null, null)
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            setShowBadge(false)        }
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        nm?.createNotificationChannel(channel)
    }

    private fun startForegroundCompat(notificationId: Int, notification: android.app.Notification): Boolean {
        // On API 34 and later, the three-argument startForeground with service type 2 is called by
        // reflection, and the two-argument form is tried if that throws. The result is true as
        // soon as either call completes without throwing.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            try {
                val method = android.app.Service::class.java.getMethod(
                    "startForeground",
                    Int::class.java,
                    android.app.Notification::class.java,
                    Int::class.java
                )
                method.invoke(this, notificationId, notification, 2)
                return true            } catch (_: Exception) {
            }
            try {
                startForeground(notificationId, notification)
                return true
            } catch (_: Exception) {
            }
            return false
        }
        return try {
            startForeground(notificationId, notification)
            true        } catch (_: Exception) {
            false
        }
    }
}
