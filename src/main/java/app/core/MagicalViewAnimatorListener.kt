/*
 * When an animation ends on a MagicalView, this listener does one of two things based on type.
 * Type 0 tells the host of the view's callback that the animation finished; any other type calls a
 * method on the view.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.luck.picture.libTool.magical.MagicalView

class MagicalViewAnimatorListener(
    val view: MagicalView,
    val type: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                val callback = view.ଘ
                // The cast requires the callback to be a MagicalViewCallbackImpl. Any other type
                // throws ClassCastException.
                if (callback != null) {
                    (callback as MagicalViewCallbackImpl).host.onMagicalAnimationEnd()
                }
            }
            else -> {
                view.ช()
            }
        }
    }
}
