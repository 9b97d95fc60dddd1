/*
 * Action that, when invoked, asks Mode4WarmupController to show a mode-4 interstitial over the
 * withdraw activity. It passes the keyword-replaced label and a callback adapter built on the same
 * activity.
 */
package app.core

import com.garrilix.common.ad.Mode4WarmupController
import com.daltalin.gm.web.WebViewWithdrawActivity
import com.daltalin.gm.web.WebWithdrawViewModel

class WithdrawPreviewAction(private val activity: WebViewWithdrawActivity) : () -> Unit {
    override fun invoke() {
        (activity.mViewModel as WebWithdrawViewModel).also {
            Mode4WarmupController.showMode4Interstitial(
                activity,
                ReportParams(KeywordReplacer.replaceKeywords("tx;前视频")),
                MultiCallbackAdapter(activity, 1),
            )
        }
    }
}
