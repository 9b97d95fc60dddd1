/*
 * Runs the splash screen's steps from a Handler, with mode choosing the step. Mode 0 shows the
 * footer text and schedules mode 2 to hide it 450 ms later. Mode 1 acts only while the splash has
 * not started, and either triggers the real-name flow or shows the splash ad. Any other mode hides
 * the footer.
 */
package app.core

import android.view.View
import com.gm.home.activity.HomeSplashActivity
import com.gm.home.helper.PreventAddictionHelper

class HomeSplashRunnable : Runnable {

    @JvmField
    val mode: Int

    @JvmField
    val activity: HomeSplashActivity

    override fun run() {
        val footerView: View
        when (this.mode) {
            0 -> {
                activity.mDatabind.footerText.visibility = View.VISIBLE
                activity.mDatabind.footerText.text = UserManager.getInstance().getFooterText()
                // Nothing is scheduled when the view model has no handler, so the footer then
                // stays visible.
                activity.mViewModel.handler?.postDelayed(
                    HomeSplashRunnable(activity, 2),
                    450
                )
            }
            1 -> {
                if (!activity.mViewModel.splashStarted) {
                    if (AppConfigLoader.appConfig.is_show_real == 1) {
                        activity.mViewModel.adLiveData
                            .setValue(true)
                        // Removing every pending callback and message also cancels a queued footer
                        // hide.
                        activity.mViewModel.handler
                            ?.removeCallbacksAndMessages(null)
                    } else {
                        // The toast appears only when is_show_real is 2, and the flow still goes
                        // on to the anti-addiction check.
                        if (AppConfigLoader.appConfig.is_show_real == 2) {
                            ToastUtils2.showToast(
                                "已在防沉迷系统实名过，可直接进入游戏",
                                true,
                                false
                            )
                        }
                        // The splash ad is shown only when this check returns false.
                        if (!PreventAddictionHelper.getInstance().checkReachPreventAddiction(true)) {
                            activity.mViewModel.showSplashAd()
                        }
                    }
                }
            }
            else -> {
                footerView = activity.mDatabind.footerText
                footerView.visibility = View.GONE
            }
        }
    }

    constructor(homeSplashActivity: HomeSplashActivity, mode: Int) {
        this.activity = homeSplashActivity
        this.mode = mode
    }
}
