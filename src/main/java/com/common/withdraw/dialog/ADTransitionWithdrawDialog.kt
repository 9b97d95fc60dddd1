/*
 * Shows a full-screen popup with the withdrawal amount and a progress bar. A linear ValueAnimator
 * counts 0 to 100 over a configured withdraw transition time. onCreate binds the layout, renders
 * the amount and zeroes the bar. doAfterShow starts the animator with a ProgressUpdateListener
 * that gets this dialog. onDismiss cancels the animator. finishWithCallback fills the bar,
 * dismisses the popup and invokes the callback.
 */
package com.common.withdraw.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.animation.LinearInterpolator
import androidx.databinding.DataBindingUtil
import app.core.AppConfigLoader
import app.core.KeywordReplacer
import app.core.ProgressUpdateListener
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogAdTransitionWithdrawCommonBinding
import com.garrilix.common.base.BaseFullScreenPopupView
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ViewConstructor")
class ADTransitionWithdrawDialog(
    val activity: Activity,
    val amount: String,
    val finishListener: () -> Unit
) :
    BaseFullScreenPopupView(activity) {
    companion object {
        var currentPopup: BasePopupView? = null
    }

    var transitionAnimator: ValueAnimator? = null
    var binding: DialogAdTransitionWithdrawCommonBinding? = null

    override fun doAfterShow() {
        super.doAfterShow()

        val transitionTime = AppConfigLoader.appConfig?.withdraw_ad_transition_time ?: "1"
        // Seconds become milliseconds: "2" gives 2000, and a missing config or field falls back to
        // "1", which is 1000 ms. A non-numeric string makes toFloat throw.
        val durationMills = (transitionTime.toFloat() * 1000).toLong()

        // A time such as "0" or below skips the animation and finishes immediately.
        if (durationMills <= 0L) {
            finishWithCallback()
            return
        }

        // Cancels a prior animator so that a repeated show never stacks two.
        transitionAnimator?.cancel()
        transitionAnimator = ValueAnimator.ofInt(0, 100)
        transitionAnimator?.apply {
            repeatCount = 0
            duration = durationMills
            interpolator = LinearInterpolator()
            addUpdateListener(ProgressUpdateListener(this@ADTransitionWithdrawDialog, 2))
            start()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_transition_withdraw_common
    }

    override fun onCreate() {
        binding = DataBindingUtil.bind(popupImplView)

        // The amount is wrapped in colored font and big markup and passed through KeywordReplacer.
        // Html.fromHtml then turns the result into styled text.
        val html =
            KeywordReplacer.replaceKeywords("<font color = '#FFDB35'><big>$amount</big></font><small><font color='#FFDB35'>yuan;</font></small>")
        binding?.moneyTv?.text = Html.fromHtml(html)
        binding?.descTv?.text = "正在dk;，请勿退出"
        binding?.progressBar?.progress = 0
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here stops progress updates after the popup closes.
        transitionAnimator?.cancel()
    }

    fun finishWithCallback() {
        // A destroyed activity gets neither the dismissal nor the callback.
        if (activity.isDestroyed) {
            return
        }

        binding?.progressBar?.progress = 100
        dismiss()
        finishListener()
    }
}
