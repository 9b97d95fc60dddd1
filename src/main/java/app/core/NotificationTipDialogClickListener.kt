/*
 * Handles clicks for a NotificationTipDialog. Type 0 counts one more rejection and closes the
 * dialog. Any other type opens the system notification settings for this app's package.
 */
package app.core

import android.content.Intent
import android.view.View
import com.daltalin.gm.notification.NotificationTipDialog

class NotificationTipDialogClickListener(
    val dialog: NotificationTipDialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Reads the stored reject count, starting from 0 when absent, and writes it back
                // increased by one.
                KvStore.putInt(KvStore.getInt("notification_reject_count", 0) + 1, "notification_reject_count")
                dialog.dismiss()
            }
            else -> {
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", dialog.context.packageName)
                dialog.context.startActivity(intent)
            }
        }
    }
}
