/*
 * A full-screen popup with a scale-and-fade animation that dims what lies behind it. Its two
 * buttons share NotificationTipDialogClickListener, which tells them apart by the codes 0 and 1.
 * Each time its window becomes visible while app notifications are already enabled, it passes
 * DEFAULT_FLAG and the "notification_reject_count" key to KvStore.putInt. That write is skipped
 * when ClickDebounce reports a rapid repeat.
 */
package com.daltalin.gm.notification

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import com.garrilix.common.base.BaseFullScreenPopupView
import com.daltalin.gm.R
import com.daltalin.gm.databinding.NotificationDialogNotificationTipBinding
import app.core.BasePopupAnimator
import app.core.ClickDebounce
import app.core.KvStore
import app.core.NotificationTipDialogClickListener
import app.core.PopupAnimatorHolder
import com.lxj.xpopup.enums.PopupAnimation

@SuppressLint("ViewConstructor")
class NotificationTipDialog protected constructor() : BaseFullScreenPopupView(null) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getImplLayoutId(): Int = R.layout.notification_dialog_notification_tip
    override fun getPopupAnimator(): BasePopupAnimator = PopupAnimatorHolder(popupContentView, animationDuration, PopupAnimation.ScaleAlphaFromCenter)

    override fun onCreate() {
        if (dialog != null) {
            val lp = dialog?.window?.attributes
            // A dim amount of 0.6 darkens the content behind the dialog by 60 percent. It only
            // takes effect together with FLAG_DIM_BEHIND, which is added below.
            lp!!.dimAmount = 0.6f
            // The attributes are assigned back so the window applies the changed dim amount.
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // If the content view cannot be bound, the method returns early and neither button gets a
        // click listener.
        val binding = DataBindingUtil.bind<NotificationDialogNotificationTipBinding>(contentView) ?: return
        // Code 0 marks the reject button and code 1 the ensure button for the shared listener.
        binding.rejectTv.setOnClickListener(NotificationTipDialogClickListener(this, 0))
        binding.ensureTv.setOnClickListener(NotificationTipDialogClickListener(this, 1))
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (visibility == View.VISIBLE && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            if (!ClickDebounce.isRapidClick()) {
                KvStore.putInt(DEFAULT_FLAG, "notification_reject_count")
            }
        }
    }
}
