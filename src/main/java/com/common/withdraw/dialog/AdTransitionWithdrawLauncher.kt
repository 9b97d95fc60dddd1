/*
 * Shows one ADTransitionWithdrawDialog at a time over an activity, passing an amount string
 * through to it. It follows the same steps as the reward launcher: dismiss any popup still showing
 * in the static currentPopup slot, then configure width and shadow through PopupConfigurator, then
 * show and store the result. The width cap here is narrower than the full screen. A lifecycle
 * callback empties the slot once the opening activity is destroyed.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import com.lxj.xpopup.core.BasePopupView
import app.core.DeviceIdentity
import app.core.HashUtil
import app.core.PopupConfigurator

object AdTransitionWithdrawLauncher {

    @SuppressLint("UseRequireInsteadOfGet")
    fun show(activity: Activity?, amount: String = "0.0", function: () -> Unit) {
        // With no activity, nothing is shown and function is never called.
        if (activity == null) {
            return
        }
        ADTransitionWithdrawDialog.currentPopup?.run {
            if (isShow) {
                ADTransitionWithdrawDialog.currentPopup?.dismiss()
            }
        }
        val builder = PopupConfigurator(activity)
        // The popup leaves a margin. For example, if the screen is 1080 px wide and dpToPx(66)
        // returns 198, maxWidth is 882.
        val width = DeviceIdentity.getScreenWidth(activity) - HashUtil.dpToPx(66)
        val popupOptions = builder.config
        popupOptions.maxWidth = width
        popupOptions.shadowBgColor = Color.parseColor("#d0000000")
        // amount is handed to the dialog as given; callers that omit it get "0.0".
        val popupView: BasePopupView = ADTransitionWithdrawDialog(activity, amount) { function() }
        builder.applyTo(popupView)
        ADTransitionWithdrawDialog.currentPopup = popupView.show()
        // Released once the owning activity is destroyed.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(act: Activity) {
                // The callback only reacts to the activity that showed this popup, and removes
                // itself after handling it.
                if (act !== activity) return
                // The slot is left alone if a newer popup has already replaced this one.
                if (ADTransitionWithdrawDialog.currentPopup === popupView) {
                    ADTransitionWithdrawDialog.currentPopup = null
                }
                act.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(act: Activity, state: Bundle?) {}
            override fun onActivityStarted(act: Activity) {}
            override fun onActivityResumed(act: Activity) {}
            override fun onActivityPaused(act: Activity) {}
            override fun onActivityStopped(act: Activity) {}
            override fun onActivitySaveInstanceState(act: Activity, state: Bundle) {}
        })
    }
}
