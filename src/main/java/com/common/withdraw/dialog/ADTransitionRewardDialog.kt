/*
 * Shows a centered popup whose progress bar is driven by a linear ValueAnimator counting 0 to 100
 * over a configured time. onCreate binds the layout and zeroes the bar. doAfterShow starts the
 * animator with a ProgressUpdateListener that gets this dialog. onDismiss stops the animator.
 * finishWithCallback fills the bar, closes the popup and runs the caller's callback.
 */
package com.common.withdraw.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.LinearInterpolator
import androidx.databinding.DataBindingUtil
import app.core.AppConfigLoader
import app.core.ProgressUpdateListener
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogAdTransitionRewardBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class ADTransitionRewardDialog(val activity: Activity, val finishListener: () -> Unit) :
    CenterPopupView(activity) {
    companion object {
        var currentPopup: BasePopupView? = null
    }

    var transitionAnimator: ValueAnimator? = null
    var binding: DialogAdTransitionRewardBinding? = null

    override fun doAfterShow() {
        super.doAfterShow()

        val transitionTime = AppConfigLoader.appConfig?.reward_ad_transition_time ?: "1"
        // Seconds become milliseconds: "1.5" gives 1500, and a missing config or field falls back
        // to "1", which is 1000 ms. A non-numeric string makes toFloat throw.
        val durationMills = (transitionTime.toFloat() * 1000).toLong()

        // Zero or negative times, such as "0", skip the animation and finish at once.
        if (durationMills <= 0L) {
            finishWithCallback()
            return
        }

        // Cancels any earlier animator so that showing again leaves only one running.
        transitionAnimator?.cancel()
        transitionAnimator = ValueAnimator.ofInt(0, 100)
        transitionAnimator?.apply {
            repeatCount = 0
            duration = durationMills
            interpolator = LinearInterpolator()
            addUpdateListener(ProgressUpdateListener(this@ADTransitionRewardDialog, 1))
            start()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_transition_reward
    }

    override fun onCreate() {
        binding = DataBindingUtil.bind(popupImplView)

        binding?.descTv?.text = "观看ad;，jl;即可dz;"
        binding?.progressBar?.progress = 0
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops progress updates once the popup is gone.
        transitionAnimator?.cancel()
    }

    fun finishWithCallback() {
        // With a destroyed activity, the popup is not dismissed and the callback is not run.
        if (activity.isDestroyed) {
            return
        }

        binding?.progressBar?.progress = 100
        dismiss()
        finishListener()
    }
}
