/*
 * Handles animation end in one of three ways chosen by mode. Modes 0 and 1 treat view as a
 * SmartRefreshLayout and act only when the animation is null or has a non-zero duration. Any other
 * mode clears MagicalView's animating flag and, if triggerEvent is set, dismisses the preview
 * window.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.daltalin.gm.fragment.WithdrawalRecordFragment
import com.luck.picture.libTool.magical.MagicalView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class ViewAnimationEndListener(
    val view: ViewGroup,
    val mode: Int,
    val triggerEvent: Boolean,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        when (mode) {
            0 -> {
                if (animation == null || animation.duration != 0L) {
                    (view as SmartRefreshLayout).setStateDirectLoading(triggerEvent)
                }
            }
            1 -> {
                if (animation == null || animation.duration != 0L) {
                    val smart = (view as SmartRefreshLayout).apply {
                        ག = System.currentTimeMillis()
                        Җ(RefreshState.Refreshing)
                    }
                    // The let block always yields a value, so ӽ(3000, false) runs only when ᇼ is
                    // null. When ᇼ is set, the page reloads only if triggerEvent is true.
                    smart.ᇼ?.let { if (triggerEvent) WithdrawalRecordFragment.reloadPage((it as PageRefreshListener).mContext as WithdrawalRecordFragment, true) } ?: smart.ӽ(3000, false)
                    // The offset is ۊ times ඡ when ඡ is under 10, and ඡ itself otherwise: ۊ=200
                    // and ඡ=2 give 400.
                    smart.ۍ?.onMoving(
                        smart,
                        smart.ۊ,
                        (if (smart.ඡ < 10f) smart.ۊ * smart.ඡ else smart.ඡ).toInt(),
                    )
                }
            }
            else -> {
                (view as MagicalView).isAnimating = false
                if (triggerEvent) {
                    (view as MagicalView).magicalViewCallback?.let { (it as PreviewHolder).activity.dismissPreviewWindow() }
                }
            }
        }
    }
}
