/*
 * Full-screen popup showing a small withdrawal-success card. It shows the user's name and a round
 * avatar from AppConfigLoader's userData, a fixed background and channel text. A tip bar slides
 * down, holds, then slides up out of view. The window behind is dimmed to half strength and the
 * popup scales and fades in from the center. onDestroy cancels the tip animation held in
 * animatorSet so it stops with the view.
 */
package com.common.withdraw.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSmallBinding
import com.hjq.shape.layout.ShapeConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import app.core.AppConfigLoader
import app.core.DeviceIdentity
import app.core.PopupAnimator
import app.core.PopupAnimatorHolder

@SuppressLint("ViewConstructor")
class WithdrawSmallDialog(context: Context) : FullScreenPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_small


    /**
     * Replaces the default full-screen entry with a center scale-and-fade that uses the popup's
     * own animationDuration.
     */
    override fun getPopupAnimator(): PopupAnimator {
        return PopupAnimatorHolder(
            popupContentView,
            animationDuration,
            PopupAnimation.ScaleAlphaFromCenter
        )
    }

    override fun onCreate() {
        // This runs only when the popup sits in a dialog window. The 0.5 dimAmount has effect only
        // together with FLAG_DIM_BEHIND, so both are set.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.5f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding: DialogWithdrawSmallBinding = DataBindingUtil.bind(contentView) ?: return
        binding.apply {
            moneyTv.text = null
            // When userData is missing, the name is empty rather than showing "null".
            accountTv.text = AppConfigLoader.appConfig.userData?.uname ?: ""
            // 加载圆形头像，所在页面已销毁时跳过
            val avatarContext = context
            val avatarUrl = AppConfigLoader.appConfig.userData?.pic ?: ""
            if (avatarContext != null &&
                !(avatarContext is Activity && (avatarContext.isFinishing || avatarContext.isDestroyed))
            ) {
                // An empty URL is still passed to Glide. CircleCrop crops the loaded bitmap to a
                // circle before it is set on avatarIv.
                Glide.with(avatarContext).load(avatarUrl as Any)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(avatarIv)
            }
            shapeBg.setBackgroundResource(R.mipmap.small_withdraw_success_bg)
            // Hides the delay note and shows the close button, so closeIv and ensureTv both offer
            // a way to dismiss.
            delayDescTv.visibility = View.GONE
            closeIv.visibility = View.VISIBLE
            delayDescTv.text = null
            channelTv.text = "微信零qian;"
            ensureTv.text = null
            closeIv.setOnClickListener { dismiss() }
            ensureTv.setOnClickListener { dismiss() }
            binding.withdrawSuccessSmallLayout?.descTv?.text =
                Html.fromHtml(
                    "<font color ='#FD313D'>nullyuan;</font><font color='#4D4C4C'>已经发放至“微信零qian;”，请查收</font>"
                )
            // The success layout is made visible before its tip bar starts moving, so the slide is
            // seen.
            binding.withdrawSuccessSmallLayout.root.visibility = View.VISIBLE
            // 提示条先滑入，停留后再滑出
            //创建动画集合
            val tipView: ShapeConstraintLayout = binding.withdrawSuccessSmallLayout.tipView
            animatorSet = AnimatorSet()

            // First leg: the bar moves from 74 dp above its laid-out spot to 30 dp below it.
            val animator1 = ObjectAnimator.ofFloat(
                tipView, "translationY", -DeviceIdentity.dpToPx(context, 74F).toFloat(),
                DeviceIdentity.dpToPx(context, 30F).toFloat()
            )
            // Second leg: the bar starts at 30 dp, where the first leg ends, so it does not jump.
            // It then rises to 120 dp above its spot.
            val animator2 = ObjectAnimator.ofFloat(
                tipView,
                "translationY",
                DeviceIdentity.dpToPx(context, 30F).toFloat(),
                -DeviceIdentity.dpToPx(context, 120F).toFloat()
            )
            animator1.duration = 500
            animator2.duration = 500
            //播放顺序
            animatorSet?.play(animator2)?.after(3000)?.after(animator1)
            // after(3000) adds a 3000 ms delay step that starts with the set, and after(animator1)
            // also waits for the first leg. So animator2 starts at max(3000, 500) = 3000 ms. The
            // bar slides in from 0 to 500 ms, holds for 2500 ms, and leaves from 3000 to 3500 ms.
            animatorSet?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a slide that is still pending or running once the view is torn down.
        animatorSet?.cancel()
    }

    /**
     * Kept as a field so onDestroy can reach it. It stays null if onCreate returns before the
     * animation is set up.
     */
    var animatorSet: AnimatorSet? = null

    companion object {
        const val DEFAULT_CODE = 0
    }
}
