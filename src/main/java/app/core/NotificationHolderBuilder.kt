package app.core

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

/**
 * Parts of the red-packet notification (type "6"): its channel, a builder on that channel with the
 * small icon, the red-packet picture as normal and big content view, and a tap that brings the
 * showing activity back.
 */
class NotificationHolderBuilder(
    activity: Activity,
    @JvmField val notificationManager: NotificationManager,
    channelId: String,
    smallIcon: Int
) {
    @JvmField
    val channel = NotificationChannel(channelId, activity.packageName, NotificationManager.IMPORTANCE_DEFAULT)

    @JvmField
    val contentView = RemoteViews(activity.packageName, com.daltalin.gm.R.layout.notification_red_packet)

    @JvmField
    val bigContentView = RemoteViews(activity.packageName, com.daltalin.gm.R.layout.notification_red_packet)

    @JvmField
    val builder: NotificationCompat.Builder = NotificationCompat.Builder(activity, channelId)
        .setSmallIcon(smallIcon)
        .setCustomContentView(contentView)
        .setCustomBigContentView(bigContentView)
        .setContentIntent(
            PendingIntent.getActivity(
                activity, 0,
                Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

    @JvmField
    var notification: Notification? = null
}
