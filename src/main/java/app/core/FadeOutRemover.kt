/*
 * Animation listener that, when the fade ends, detaches the view from its layout and cancels the
 * stored animation.
 */
package app.core

import android.app.Activity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout

class FadeOutRemover(
    val activity: Activity,
    val layout: FrameLayout,
    val view: View,
    val animation: AlphaAnimation
) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // Removal is skipped once the activity is finishing or destroyed, and any exception here
        // is swallowed so it does not escape the end callback.
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                layout.removeView(view)
            }
            this.animation.cancel()
        } catch (e: Exception) {
        }
    }
}
