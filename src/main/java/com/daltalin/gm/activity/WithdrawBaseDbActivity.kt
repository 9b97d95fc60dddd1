/*
 * Base for withdrawal screens that routes the view model's LiveData signals to observer objects.
 * Those observers show the pay-bind, verification and ad dialogs or start captcha checks. They
 * hold this activity and call its view model, atmDialog and showVerifyDialog. The view model's
 * pendingFlag links the steps: showVerifyDialog sets it, and the observers then skip the dialog.
 * Event subscription lasts from onCreate until finish or onDestroy, and a continue event restarts
 * an active withdrawal.
 */
package com.daltalin.gm.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.core.AppConfigLoader
import app.core.ClickListener
import app.core.ContinueEvent
import app.core.DeviceIdentity
import app.core.EventHub
import app.core.MainThreadPoster
import app.core.NamedRunnable
import org.greenrobot.eventbus.Subscribe as OnEvent
import app.core.OpenedViewFactory
import app.core.PopupConfigurator
import app.core.StatusBarHelper
import app.core.VerifyClickListener
import app.core.WrappedDialog
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.R
import com.lxj.xpopup.core.BasePopupView
import com.umeng.analytics.MobclickAgent
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import org.greenrobot.eventbus.ThreadMode

abstract class WithdrawBaseDbActivity<VM : WithdrawBaseViewModel, DB : ViewDataBinding> :
    BaseVmDbActivity<VM, DB>() {

    /**
     * Created lazily by AtmDialogBoolObserver and kept here so repeated signals reuse one dialog.
     */
    var atmDialog: AtmWithDrawADDialogFragment? = null
    private var contentView: View? = null

    companion object {
        /**
         * The popup's callback value 2 requests a prepay; any other value binds a WeChat account.
         * Popup options are applied before it is shown.
         */
        @JvmStatic
        fun showPayBindDialog(activity: WithdrawBaseDbActivity<*, *>, type: Int) {
            val popupConfigurator = PopupConfigurator(activity)
            val payDialog: BasePopupView = PayBindDialog(activity, type) {
                if (it == 2) {
                    activity.mViewModel.requestPrepay()
                } else {
                    activity.mViewModel.bindWeChatAccount()
                }

            }
            popupConfigurator.applyTo(payDialog)
            payDialog.show()
        }

        const val defaultType:Int = 0
    }


    /**
     * Final, so every subclass forces font scale 1 and text sizes ignore the system font setting;
     * the configuration from newBase is changed in place before the wrapped context is built.
     */
    final override fun attachBaseContext(newBase: Context) {
        //改变字体大小不随系统设置字体变化
        val configuration = newBase.resources.configuration
        if (configuration.fontScale != 1f){
            configuration.fontScale = 1f
        }
        super.attachBaseContext(newBase.createConfigurationContext(configuration))

    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Throws NullPointerException if the base returns null.
        return resources!!
    }

    /**
     * Posted to the main thread, where LiveData.observe must run; each observer is bound to this
     * activity's lifecycle.
     */
    override fun createObserver() {
        // 在主线程注册各 LiveData 的观察者
        MainThreadPoster.post(object : NamedRunnable() { override fun run() {
                mViewModel.successJsonLiveData.observe(
                    this@WithdrawBaseDbActivity,
                    WithdrawStringObserver(this@WithdrawBaseDbActivity)
                )

                mViewModel.payTypeLiveData.observe(
                    this@WithdrawBaseDbActivity,
                    IntPostObserver(this@WithdrawBaseDbActivity)
                )

                mViewModel.captchaLiveData.observe(
                    this@WithdrawBaseDbActivity,
                    WithdrawFlowBoolObserver(this@WithdrawBaseDbActivity)
                )

                mViewModel.resultLiveData.observe(
                    this@WithdrawBaseDbActivity,
                    YiDunBoolObserver(this@WithdrawBaseDbActivity)
                )

                // Observed with a no-op, so bindWx emissions have no effect here.
                mViewModel.bindWxLiveData.observe(
                    this@WithdrawBaseDbActivity,
                    NoOpBoolObserver
                )

                mViewModel.needVideoLiveData.observe(
                    this@WithdrawBaseDbActivity,
                    AtmDialogBoolObserver(this@WithdrawBaseDbActivity)
                )
        } })
    }

    /**
     * Both loading hooks are final and empty, so no subclass shows loading UI.
     */
    final override fun showLoading(message: String) {
    }

    final override fun dismissLoading() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Set before super.onCreate inflates views, because a LayoutInflater accepts only one
            // factory; the exception when one is already set is swallowed.
            getLayoutInflater().setFactory(OpenedViewFactory());
        } catch (_: Exception) {}
        super.onCreate(savedInstanceState)
        mViewModel.attachActivity(this)
        // 尚未注册时才注册事件订阅
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this)
        }
        StatusBarHelper.setup(this)
        window.statusBarColor = getColor(R.color.white)
    }

    override fun finish() {
        super.finish()
        // Unregisters as soon as finish is called; onDestroy checks registration first because of
        // this.
        EventHub.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread and ignored unless a withdrawal is in progress. flowType 0
     * restarts through beginWithdrawLegacy and 1 through beginWithdraw, both with 0; any other
     * flow type does nothing.
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent) {
        val isWithdrawing = mViewModel.isWithdrawing
        val flowType = mViewModel.flowType
        if (mViewModel.isWithdrawing.not()) {
            return
        }
        when (mViewModel.flowType) {
            0 -> {
                mViewModel.beginWithdrawLegacy(mViewModel.withdrawInfo, 0)
            }
            1 -> {
                mViewModel.beginWithdraw(mViewModel.withdrawInfo, 0)
            }
        }
    }

    override fun onDestroy() {
        mViewModel.releaseRequest()
        if (EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Exceptions from super or the analytics call are swallowed; if super throws,
        // MobclickAgent.onPause is skipped, and onResume behaves the same way.
        try {
            super.onPause()
            MobclickAgent.onPause(this)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Only the "withdraw" scene reacts, by setting messageLiveData to true, which must happen on
     * the main thread.
     */
    fun onPermissionDeny(denyArray: Array<String>, scene: String) {
        when (scene) {
            "withdraw" -> mViewModel.messageLiveData.value = true
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            MobclickAgent.onResume(this)
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    fun setView(view: View?) {
        contentView = view
    }

    /**
     * 需要向上顶起按钮动画
     */
    fun startAnimatorSet(view: View) {
        val set = AnimatorSet()
        // animUp moves the view from 74dp above its place to 30dp below in 500 ms; animDown then
        // moves it from 30dp below to 120dp above.
        val animUp = ObjectAnimator.ofFloat(
            view,
            "translationY",
            -DeviceIdentity.dpToPx(this, 74f).toFloat(),
            DeviceIdentity.dpToPx(this, 30f).toFloat()
        )
        val animDown = ObjectAnimator.ofFloat(
            view,
            "translationY",
            DeviceIdentity.dpToPx(this, 30f).toFloat(),
            -DeviceIdentity.dpToPx(this, 120f).toFloat()
        )
        animUp.duration = 500
        animDown.duration = 500

        /**
         * animUp和animDown这两个动画一前一后一起执行
         */
        set.play(animDown).after(3000).after(animUp)
        // Both after(3000) and after(animUp) gate animDown, so it starts at the later of 3000 ms
        // and animUp's end at 500 ms. The view therefore rests at 30dp below from 500 ms to 3000
        // ms and reaches 120dp above at 3500 ms.
        set.start()
    }

    /**
     * 显示验证码框
     */
    fun showVerifyDialog(
        layoutId: Int,
        verifyContent: String
    ) {
        // Neither back press nor an outside tap dismisses it; only the button listeners act on it.
        val verifyDialog = WrappedDialog(this)
        verifyDialog.setCanceledOnTouchOutside(false)
        verifyDialog.setCancelable(false)

        // The layout is fixed, and layoutId reaches only the verify button's listener.
        val view = View.inflate(this, com.common.withdraw.R.layout.dialog_withdraw_verify, null)
        val tvMsg = view.findViewById<TextView>(com.common.withdraw.R.id.tv_msg)
        val verifyBtn = view.findViewById<TextView>(com.common.withdraw.R.id.verify_btn)
        val closeIv = view.findViewById<ImageView>(com.common.withdraw.R.id.closeIv)
        // yzsm is rendered as HTML; a null or empty value leaves the message blank.
        if (!TextUtils.isEmpty(AppConfigLoader.appConfig.yzsm)) {
            tvMsg.text = Html.fromHtml(AppConfigLoader.appConfig.yzsm)
        } else {
            tvMsg.text = ""
        }
        verifyBtn.setOnClickListener(VerifyClickListener(verifyDialog, layoutId, 3, this))
        closeIv.setOnClickListener(ClickListener(this, verifyDialog, 4))
        verifyDialog.setView(view)
        if (!verifyDialog.isShowing) {
            verifyDialog.show()
        }
        // Set after showing, so the next captcha or result signal skips this dialog and goes
        // straight to the captcha or phone check.
        mViewModel.pendingFlag = true
    }
}
