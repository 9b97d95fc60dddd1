/*
 * Overlays video tips on an activity's content FrameLayout when videoTextTipsSwitch is 1.
 * showVideoTips adds a centered tip that starts fading after one second, schedules the next tip
 * seven seconds later through MainThreadPoster and TipViewTask, and adds a top-left view that
 * stays. fadeOutView runs a five-second alpha animation whose listener, FadeOutRemover, receives
 * the activity, root, view and animation. Both methods return quietly for a finishing or destroyed
 * activity and swallow exceptions.
 */
package app.core

import android.app.Activity
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import com.garrilix.common.R

internal object VideoTipsOverlay {
    /**
     * 展示视频提示信息
     *
     * @param activity 页面
     * @param tip 视频提示信息，1秒后开始淡出
     * @param nextTip 下一部提示信息，如果为空则不显示
     */
    fun showVideoTips(
        activity: Activity?,
        tip: String,
        nextTip: String
    ) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        try {
            // Views are added only when the content root is a FrameLayout; any other root returns
            // silently.
            val rootView = activity.findViewById<View>(android.R.id.content) as? FrameLayout
                ?: return

            AppConfigLoader.appConfig.videoTextTipsSwitch

            // 1. 显示视频提示 + 1秒后淡出
            if (tip.isNotEmpty() && AppConfigLoader.appConfig.videoTextTipsSwitch==1) {
                val tipView = LayoutInflater.from(activity).inflate(R.layout.video_tips_view, rootView, false)
                tipView.findViewById<TextView>(R.id.titleTv).text = Html.fromHtml(tip)
                // Inflating with rootView as parent but not attaching yields
                // FrameLayout.LayoutParams, so this cast holds and gravity can be set before the
                // view is added.
                val layoutParams = tipView.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER
                tipView.layoutParams = layoutParams
                rootView.addView(tipView)

                // 1秒后隐藏tipView
                tipView.postDelayed({ fadeOutView(activity, tipView) }, 1000)
            }

            // 2. 显示下一部提示
            if (nextTip.isNotEmpty() && AppConfigLoader.appConfig.videoTextTipsSwitch==1) {
                // 7秒后显示
                MainThreadPoster.postDelayed(
                    TipViewTask(activity, rootView, nextTip), 7000
                )
            }

            // 3. 左上角提示，不隐藏
            if(AppConfigLoader.appConfig.videoTextTipsSwitch==1){
                // Added on every call while the switch is on, even when both tips are empty.
                val tipView = LayoutInflater.from(activity).inflate(R.layout.video_top_left_tip_view, rootView, false)
                val layoutParams = tipView.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP or Gravity.START
                tipView.layoutParams = layoutParams
                rootView.addView(tipView)
            }

        } catch (e: Exception) {
        }
    }


    // 渐隐隐藏并移除 view
    internal fun fadeOutView(activity: Activity, view: View) {
        try {
            // Checked again because this runs after the one-second delay, when the activity may
            // already be gone.
            if (activity.isFinishing || activity.isDestroyed) return

            val rootView = activity.findViewById<View>(android.R.id.content) as? FrameLayout
                ?: return



            val anim = AlphaAnimation(1f, 0f).apply {
                duration = 5000
                repeatCount = 0
                repeatMode = Animation.REVERSE
                setAnimationListener(FadeOutRemover(activity, rootView, view, this))
            }
            view.startAnimation(anim)
        } catch (e: Exception) {
        }
    }



}
