/*
 * Shows one ADTransitionRewardDialog at a time over a given activity, keeping it in the dialog's
 * static currentPopup slot. A new call first dismisses any popup in that slot that is still
 * showing. It then sets maxWidth to the screen width and a dark translucent shadow in the
 * PopupConfigurator config, applies that to the view and shows it. A lifecycle callback clears the
 * slot when the opening activity is destroyed, so the static field does not keep that activity's
 * popup alive.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import com.lxj.xpopup.core.BasePopupView
import app.core.DeviceIdentity
import app.core.PopupConfigurator

object AdTransitionRewardLauncher {

    @SuppressLint("UseRequireInsteadOfGet")
    fun show(activity: Activity?, function: () -> Unit) {
        // A null activity makes the call a no-op: nothing is shown and function is never invoked.
        if (activity == null) {
            return
        }
        ADTransitionRewardDialog.currentPopup?.run {
            if (isShow) {
                ADTransitionRewardDialog.currentPopup?.dismiss()
            }
        }
        val builder = PopupConfigurator(activity)
        val width = DeviceIdentity.getScreenWidth(activity)
        val popupOptions = builder.config
        popupOptions.maxWidth = width
        popupOptions.shadowBgColor = Color.parseColor("#d0000000")
        val popupView: BasePopupView = ADTransitionRewardDialog(activity) { function() }
        builder.applyTo(popupView)
        ADTransitionRewardDialog.currentPopup = popupView.show()
        // Released once the owning activity is destroyed.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(act: Activity) {
                // The callback is told about every activity in the app. It acts only on the one
                // that opened this popup, then unregisters itself.
                if (act !== activity) return
                // The slot is cleared only if it still holds this popup; a later show call may
                // have put a newer popup there, and that one must stay.
                if (ADTransitionRewardDialog.currentPopup === popupView) {
                    ADTransitionRewardDialog.currentPopup = null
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
