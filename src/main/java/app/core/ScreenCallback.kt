/*
 * One callback class whose behaviour is chosen by id, shared by several host activities. Each
 * branch casts the activity to the type its id expects, so a mismatched pairing throws
 * ClassCastException. For completion, id 0 moves an AgreementActivity to its next page, and any
 * other id posts HomeSplashRunnable on a HomeSplashActivity's UI thread. onRouteEvent opens
 * LogOutFragment for the jumpToDestroyAccount target, and postUiUpdate schedules a runnable chosen
 * by id.
 */
package app.core

import android.text.TextUtils
import com.gm.home.activity.AgreementActivity
import com.gm.home.activity.HomeSplashActivity
import com.garrilix.common.destroy.LogOutFragment
import com.garrilix.common.ui.BaseReplaceFragmentActivity
import com.garrilix.common.webview.WebViewActivity
import com.daltalin.gm.activity.GMAboutUsWebActivity
import com.daltalin.gm.activity.GMWebActivity
import com.daltalin.gm.web.WebViewWithdrawActivity
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity

class ScreenCallback(val activity: BaseVmActivity<*>, val id: Int) :
    MarkerInterface6, CompletionListener {
    /**
     * Failure takes exactly the same path as onSuccess, so the flow moves to the next page or
     * splash step whether or not the operation succeeded.
     */
    override fun onFail(code: String, msg: String) {
        when (this.id) {
            0 -> {
                (this.activity as AgreementActivity).goToNextPage()
            }

            else -> {
                val splashActivity =
                    this.activity as HomeSplashActivity
                splashActivity.runOnUiThread(
                    HomeSplashRunnable(
                        splashActivity,
                        1
                    )
                )
            }
        }
    }

    override fun onSuccess() {
        when (this.id) {
            0 -> {
                (this.activity as AgreementActivity).goToNextPage()
            }

            else -> {
                val splashActivity =
                    this.activity as HomeSplashActivity
                splashActivity.runOnUiThread(
                    HomeSplashRunnable(
                        splashActivity,
                        1
                    )
                )
            }
        }
    }

    fun onRouteEvent(target: String?) {
        // Only ids 1 and 2 act, and only for the target "jumpToDestroyAccount". Any other target,
        // and ids 0 or 3 and above, leave the screen unchanged.
        when (this.id) {
            0 -> {}
            1 -> if (target == "jumpToDestroyAccount") {
                BaseReplaceFragmentActivity.replaceFragment(
                    LogOutFragment(),
                    this.activity as GMAboutUsWebActivity
                )
            }

            2 -> if (target == "jumpToDestroyAccount") {
                BaseReplaceFragmentActivity.replaceFragment(
                    LogOutFragment(),
                    this.activity as GMWebActivity
                )
            }

            else -> TextUtils.equals(target, "jumpToDestroyAccount")
        }
    }

    fun postUiUpdate() {
        when (this.id) {
            0 -> {
                (this.activity as WebViewActivity).runOnUiThread(
                    DispatchRunnable2(
                        this,
                        16
                    )
                )
            }

            // Id 1 posts through MainThreadPoster instead of runOnUiThread. Id 2 does nothing, and
            // any id other than 0, 1 or 2 expects a WebViewWithdrawActivity.
            1 -> MainThreadPoster.post(
                DispatchRunnable5(
                    this.activity as GMAboutUsWebActivity,
                    2
                )
            )

            2 -> {}
            else -> (this.activity as WebViewWithdrawActivity).runOnUiThread(
                ActionRunnable5(
                    this,
                    1
                )
            )
        }
    }
}
