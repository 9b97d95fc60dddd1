/*
 * Posts two kinds of ongoing notification, each built once and then reused.
 * showNotificationButtons gathers three configured entries and passes them to a background task.
 * showNotification sends type "6" to the red packet holder, which shows only a bitmap. Every other
 * type reports an event and then fills the balance holder with title, description and bitmap. The
 * type string is parsed as the notification id, so different types replace different
 * notifications. Nothing happens for any type when the app's notifications are disabled.
 */
package app.core

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import androidx.core.app.NotificationManagerCompat
import com.garrilix.common.utils.GsonUtil
import com.daltalin.gm.constants.RedGroupEvent
import com.daltalin.gm.request.gameRequest
import com.zz.auto_config.R

object RedGroupNotifier {
    @JvmField
    val pendingNotifications = mutableMapOf<Any, Any?>()
    
    /**
     * Built on the first type "6" call and reused for the rest of the process.
     */
    private var redPacketNotification: NotificationHolder? = null
    private var balanceNotification: NotificationHolder2? = null
    @JvmField
    var lastNotificationId: Int = 0
    
    fun showNotificationButtons(activity: Activity, callback: DataListCallback) {
        pendingNotifications.clear()
        
        val typeInfoList = mutableListOf<TypeInfo>()
        
        // Entries are added in the order "5", "6", "4", each taking its value from the loaded app
        // config.
        val goodPlayTypeInfo4 = TypeInfo()
        goodPlayTypeInfo4.type = "5"
        goodPlayTypeInfo4.value = AppConfigLoader.appConfig.start_notification_btn
        typeInfoList.add(goodPlayTypeInfo4)

        val goodPlayTypeInfo3 = TypeInfo()
        goodPlayTypeInfo3.type = "6"
        goodPlayTypeInfo3.value = AppConfigLoader.appConfig.start_notification_red_packet_bg
        typeInfoList.add(goodPlayTypeInfo3)

        val goodPlayTypeInfo5 = TypeInfo()
        goodPlayTypeInfo5.type = "4"
        goodPlayTypeInfo5.value = AppConfigLoader.appConfig.red_group_notification_btn
        typeInfoList.add(goodPlayTypeInfo5)

        GsonUtil.serializedToJson(typeInfoList)
        
        // The list, activity and callback are handed to a background task, so results reach the
        // callback asynchronously.
        MainThreadPoster.executeOnBackground(BackgroundTask3(1, typeInfoList, activity, callback))
    }

    @JvmStatic
    fun showNotification(
        activity: Activity,
        type: String,
        title: String?,
        desc: String?,
        bitmap: Bitmap?
    ) {
        // This check comes before the event report, so with notifications off nothing is reported
        // either.
        if (NotificationManagerCompat.from(activity)
                .areNotificationsEnabled().not()
        ) return
        if (type == "6") {
            if (redPacketNotification == null) {
                // The channel id is built from the package name and ".info". The balance holder
                // uses the same channel.
                val notificationManager =
                    activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                redPacketNotification = NotificationHolder(
                    NotificationHolderBuilder(
                        activity,
                        notificationManager,
                        MiscUtils.concatPair(activity.packageName, ".info"),
                        R.mipmap.auto_app_icon
                    ).apply {
                        // Ongoing and onlyAlertOnce mean later notify calls with the same id
                        // update silently. Creating a channel that already exists has no effect.
                        builder.setTicker(activity.packageName)
                        builder.setOngoing(true)
                        builder.setAutoCancel(true)
                        builder.setStyle(null)
                        builder.setOnlyAlertOnce(true)
                        notificationManager.createNotificationChannel(channel)
                        notification = builder.build()
                    }
                )
            }
            // The default background is set on the built notification's own views first. The
            // holder's views then receive the bitmap.
            redPacketNotification?.notification?.contentView?.setImageViewResource(
                com.daltalin.gm.R.id.notification_bg_iv,
                com.garrilix.common.R.drawable.bg_pic_default
            )
            redPacketNotification?.notification?.bigContentView?.setImageViewResource(
                com.daltalin.gm.R.id.notification_bg_iv,
                com.garrilix.common.R.drawable.bg_pic_default
            )
            // The holder is the lock, so concurrent calls cannot interleave view updates and
            // notify.
            redPacketNotification?.let { holder ->
                synchronized(holder) {
                    try {
                        holder.contentView.setImageViewBitmap(
                            com.daltalin.gm.R.id.notification_bg_iv,
                            bitmap
                        )
                        holder.bigContentView.setImageViewBitmap(
                            com.daltalin.gm.R.id.notification_bg_iv,
                            bitmap
                        )
                        if (holder.notification == null) {
                            holder.notification = holder.builder.build()
                        }
                        // Type "6" posts with id 6.
                        holder.notificationManager.notify(type.toInt(), holder.notification)
                        holder.notification.toString()
                    } catch (e: java.lang.Exception) {
                        e.toString()
                    }
                }
            }

            // This return means the red packet path never reports an event.
            return
        }

        // "4" reports a red packet show, and every other non-"6" type reports an others show. The
        // report is sent before any notification work, so it goes out even if posting later fails.
        gameRequest().reportRedGroupEvent(
            if (type == "4") RedGroupEvent.NotificationRedPacketShow
            else RedGroupEvent.NotificationOthersShow, GameRequestCallback()
        )

        // Built once, like the red packet holder, but without clearing the style.
        if (balanceNotification == null) {
            val notificationManager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            balanceNotification = NotificationHolder2(
                NotificationParams(
                    activity,
                    notificationManager,
                    MiscUtils.concatPair(activity.packageName, ".info"),
                    R.mipmap.auto_app_icon
                ).apply {
                    builder.setTicker(activity.packageName)
                    builder.setOngoing(true)
                    builder.setAutoCancel(true)
                    builder.setOnlyAlertOnce(true)
                    notificationManager.createNotificationChannel(channel)
                    notification = builder.build()
                }
            )
        }
        // The balance background is set again on every call.
        balanceNotification?.notification?.contentView?.setImageViewResource(
            com.daltalin.gm.R.id.notification_bg_iv,
            com.daltalin.gm.R.drawable.notice_balance_background
        )
        balanceNotification?.notification?.bigContentView?.setImageViewResource(
            com.daltalin.gm.R.id.notification_bg_iv,
            com.daltalin.gm.R.drawable.notice_balance_background
        )
        balanceNotification?.let { holder ->
            synchronized(holder) {
                try {
                    // The title is parsed as HTML, so markup in it is rendered.
                    holder.remoteViews.setTextViewText(
                        com.daltalin.gm.R.id.notification_title_tv,
                        Html.fromHtml(title)
                    )
                    holder.remoteViews.setTextViewText(
                        com.daltalin.gm.R.id.notification_desc_tv,
                        desc
                    )
                    holder.remoteViews.setImageViewBitmap(
                        com.daltalin.gm.R.id.notification_btn_iv,
                        bitmap
                    )

                    if (holder.notification == null) {
                        holder.notification = holder.builder.build()
                    }
                    // The id comes from the type, for example "4" gives 4 and "5" gives 5, so
                    // these types share one holder but post separate notifications. A non-numeric
                    // type throws, the exception is caught, and nothing is posted.
                    holder.manager.notify(type.toInt(), holder.notification)
                    holder.notification.toString()
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            }
        }
    }
}
