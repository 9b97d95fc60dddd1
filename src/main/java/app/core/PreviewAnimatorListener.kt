/*
 * When the preview animation ends, detaches itself from the set, clears the fragment's ඬ flag and,
 * if the fragment is still added, sets or clears fullscreen on its activity's window depending on
 * param.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.WindowManager
import com.luck.picture.libTool.SelectorPreviewFragment

internal class PreviewAnimatorListener(
    val animatorSet: AnimatorSet,
    val fragment: SelectorPreviewFragment,
    val param: Boolean,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animatorSet.removeListener(this)
        fragment.ඬ = false
        // Without this check requireActivity would throw once the fragment is detached.
        if (fragment.isAdded) {
            val window = fragment.requireActivity().window
            if (param) window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            ) else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
