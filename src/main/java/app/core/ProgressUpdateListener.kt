/*
 * Drives a dialog's progress bar from a ValueAnimator, casting the callback target to one of two
 * dialog classes chosen by type, and finishes the dialog once the animated value reaches 100.
 */
package app.core

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.common.withdraw.dialog.ADTransitionRewardDialog
import com.common.withdraw.dialog.ADTransitionWithdrawDialog

class ProgressUpdateListener(
    private val target: Drawable.Callback, private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * type picks the cast for target: 1, or anything else. A target of the wrong class throws
     * ClassCastException. (Type 0, Lottie's own drawable progress listener, is Lottie's.)
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            1 -> {
                with(target as ADTransitionRewardDialog) {
                    // animatedValue must be an Int or the cast throws. Values past 100, e.g. 120,
                    // show as 100, and finishWithCallback runs on every update at or above 100.
                    val progress = animation.animatedValue as Int
                    binding?.progressBar?.progress = if (progress >= 100) 100 else progress
                    if (progress >= 100) {
                        finishWithCallback()
                    }
                }
            }
            else -> {
                with(target as ADTransitionWithdrawDialog) {
                    val progress = animation.animatedValue as Int
                    binding?.progressBar?.progress = if (progress >= 100) 100 else progress
                    if (progress >= 100) {
                        finishWithCallback()
                    }
                }
            }
        }
    }
}
