/*
 * Serves a picture selector fragment as its marker, folder window and image resume callback.
 * onResume resumes Glide requests only when an image engine is configured and the network is
 * available. rotateArrow animates the fragment's arrow view between 0° and 180°.
 */
package app.core

import android.animation.ObjectAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import com.bumptech.glide.Glide
import com.luck.picture.libTool.SelectorMainFragment
import java.util.HashSet

class SelectorFragmentHelper(@JvmField val fragment: SelectorMainFragment) :
    MarkerCallbackInterface, FolderWindowCallback, ImageResumeCallback {

    /**
     * The set is ignored, so this builds the same helper as the primary constructor.
     */
    constructor(fragment: SelectorMainFragment, set: HashSet<*>) : this(fragment)

    public fun onResume() {
        if (fragment.config.imageEngine != null) {
            val context: Context = fragment.requireContext()
            if (NetworkUtil.isAvailable(context)) {
                Glide.with(context).resumeRequests()
            }
        }
    }

    /**
     * 箭头旋转动画
     *
     * @param isExpanded 为 true 时从 0° 转到 180°，否则从 180° 转回 0°
     */
    public fun rotateArrow(isExpanded: Boolean) {
        var start: Float = 180f;
        var end: Float = 0f;
        if (isExpanded) {
           start = 0f
           end = 180f
        }
        // Each call starts a new 250 ms linear animation from a fixed start angle instead of from
        // the arrow's current rotation.
        val animator = ObjectAnimator.ofFloat(fragment.arrowView, "rotation", start, end)
        animator.duration = 250
        animator.interpolator = LinearInterpolator()
        animator.start()
    }
}
