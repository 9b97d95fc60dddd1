/*
 * Shows a PreventAddictionDialog through PopupFactory, first dismissing any popup still showing in
 * PreventAddictionDialog.currentPopup. The new popup is sized to the screen, and its reference is
 * stored back in currentPopup so that the next call can close it.
 */
package com.gm.home.dialog

import android.app.Activity
import app.core.DeviceIdentity
import app.core.PopupFactory
import com.garrilix.common.bean.PreventAddictionTipBean
import com.lxj.xpopup.core.BasePopupView

/**
 * 对外展示管理入口。
 */
object PreventAddictionDialogLauncher {

    fun show(
        activity: Activity?,
        windowMode: Int,
        bean: PreventAddictionTipBean?,
        mConfirmListener: () -> Unit
    ): BasePopupView? {
        // With no activity nothing is created, and any popup already showing stays open.
        if (activity == null) return null

        val currentPopup = PreventAddictionDialog.currentPopup
        if (currentPopup?.isShow() == true) {
            PreventAddictionDialog.currentPopup?.dismiss()
        }

        val popupView = PopupFactory.createPopup(activity)
        // The width limit leaves 32dp less than the full screen width; the height limit is the
        // whole screen height.
        val dialogWidth = DeviceIdentity.getScreenWidth(activity) - DeviceIdentity.dpToPx(activity, 32f)
        popupView.config.maxWidth = dialogWidth
        popupView.config.maxHeight = DeviceIdentity.getScreenHeight(activity)

        val dialog = PreventAddictionDialog(activity, windowMode, bean) { mConfirmListener() }
        popupView.applyTo(dialog)

        // The shown popup is kept for the next call's dismiss check and is also returned.
        PreventAddictionDialog.currentPopup = dialog.show()
        return PreventAddictionDialog.currentPopup
    }
}
