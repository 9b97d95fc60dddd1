/*
 * Applies each animated float to a MagicalView according to type. For TYPE_TRANSFORM the value is
 * passed to ӽ together with the view's stored fields. Any other type treats the value as an alpha:
 * it is stored in ᇈ, applied to ϕ, and mirrored onto the preview fragment's background and its ఐ
 * views.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View
import com.luck.picture.libTool.SelectorPreviewFragment
import com.luck.picture.libTool.magical.MagicalView

/**
 * MagicalView 动画更新监听。
 */
class MagicalAnimationListener(
    val magicalView: MagicalView,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        magicalView.apply {
            when (type) {
                TYPE_TRANSFORM -> {
                    ӽ(false, animation.animatedValue as Float, ժ, ر, ߦ, Җ, ช, ࠕ, ข, ϡ)
                }

                else -> {
                    စ = true
                    ᇈ = animation.animatedValue as Float
                    ϕ.alpha = ᇈ
                    ଘ?.also { listener: IMagicalListener ->
                        val alpha = ᇈ
                        // 将透明度同步到预览页的背景和附属视图
                        val fragment: SelectorPreviewFragment = (listener as PreviewMagicalCallback).fragment
                        fragment.စ?.setBackgroundAlpha(alpha)
                        for (child: View in fragment.ఐ) {
                            child.alpha = alpha
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TYPE_TRANSFORM = 0
    }
}
