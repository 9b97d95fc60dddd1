/*
 * When the animator set ends, marks the fragment's first animator (mode 0) or second animator (any
 * other mode) as ended. It then removes itself from the set, so it reacts to the end only once.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import com.luck.picture.libTool.SelectorNumberPreviewFragment

class PreviewAnimationListener(
    val fragment: SelectorNumberPreviewFragment,
    val animatorSet: AnimatorSet,
    val mode: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                fragment.firstAnimatorEnded = true
                animatorSet.removeListener(this)
            }
            else -> {
                fragment.secondAnimatorEnded = true
                animatorSet.removeListener(this)
            }
        }
    }
}
