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
 * Parts of the balance / start notifications (every type but "6"): their channel, a builder on it
 * with the small icon, one view with background, title, text and button picture, and a tap that
 * brings the showing activity back.
 */
class NotificationParams(
    activity: Activity,
    @JvmField val manager: NotificationManager,
    channelId: String,
    smallIcon: Int
) {
    @JvmField
    val channel = NotificationChannel(channelId, activity.packageName, NotificationManager.IMPORTANCE_DEFAULT)

    @JvmField
    val view = RemoteViews(activity.packageName, com.daltalin.gm.R.layout.notification_balance)

    @JvmField
    val builder: NotificationCompat.Builder = NotificationCompat.Builder(activity, channelId)
        .setSmallIcon(smallIcon)
        .setCustomContentView(view)
        .setCustomBigContentView(view)
        .setContentIntent(
            PendingIntent.getActivity(
                activity, 1,
                Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

    @JvmField
    var notification: Notification? = null
}
