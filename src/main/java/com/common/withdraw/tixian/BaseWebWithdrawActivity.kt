/*
 * Base activity for withdrawal screens that turns the view model's LiveData signals into dialogs
 * and verification steps. initView registers the activity with EventHub and attaches it to the
 * view model, and createObserver subscribes to each LiveData, opening a pay-binding or pay-type
 * dialog, a verify dialog, a captcha step or an interstitial. The view model's pendingFlag is
 * shared state: showVerifyDialog sets it, and once it is true the captcha and result observers
 * skip the verify dialog. onDestroy releases the view model's request and unregisters from
 * EventHub.
 */
package com.common.withdraw.tixian

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.common.withdraw.R
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.garrilix.common.ad.Mode4WarmupController
import com.umeng.analytics.MobclickAgent
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import app.core.ReportParams
import app.core.AppConfigLoader
import app.core.ContinueEvent
import app.core.DismissDialogClickListener
import app.core.EventHub
import app.core.KeywordReplacer
import app.core.LayoutInflaterHelper
import app.core.MultiCallbackAdapter
import app.core.ObserverFunctionAdapter
import app.core.OpenedViewFactory
import app.core.PopupConfigurator
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import app.core.VerifyClickListener
import app.core.VerifyDialog
import org.greenrobot.eventbus.ThreadMode

/**
 * VM must extend WithdrawBaseViewModel so that createObserver can read its LiveData fields,
 * withdrawInfo and pendingFlag.
 */
open class BaseWebWithdrawActivity<VM : WithdrawBaseViewModel> : BaseVmActivity<VM>() {

    override fun layoutId(): Int = 0
    /**
     * Both loading hooks are final no-ops, so subclasses cannot show a loading indicator through
     * them.
     */
    final override fun dismissLoading() {}
    final override fun showLoading(message: String) {}

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Resetting fontScale to 1.0 and building the context from that configuration keeps sp sizes
     * fixed. For example, a 14sp label keeps the same size when the system font scale is 1.3.
     */
    final override fun attachBaseContext(newBase: Context) {
        val configuration = newBase.resources.configuration
        //px与sp的比例（缩放比例）
        val scale = configuration.fontScale
        //屏蔽系统字体大小的影响
        if (scale != 1.0f) {
            configuration.fontScale = 1.0f
        }
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // LayoutInflater.setFactory throws IllegalStateException once a factory is already
            // set, and the catch absorbs that. The factory is installed before super.onCreate
            // runs.
            layoutInflater.factory = OpenedViewFactory()
        } catch (e: Exception) {

        }
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The check first keeps a repeated initView call from registering the activity a second
        // time.
        if (!EventHub.getInstance().isRegistered(this)) {
            EventHub.getInstance().register(this)
        }
        mViewModel.attachActivity(this)
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions -> }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent) {
    }

    override fun createObserver() {
        // Each emission builds a new dialog. A callback value of 2 requests prepay, and any other
        // value starts WeChat account binding.
        mViewModel.payTypeLiveData.observe(this, ObserverFunctionAdapter({ payType->
            val payBindDialog = PayBindDialog(this, payType, {
                if (it == 2) {
                    mViewModel.requestPrepay()
                } else {
                    mViewModel.bindWeChatAccount()
                }
            })
            PopupConfigurator(this).applyTo(payBindDialog)
            payBindDialog.show()
        },2))
        mViewModel.userInfoLiveData.observe(this, ObserverFunctionAdapter({ it1 ->
            val selectPayTypeDialog = WithdrawSelectPayTypeDialog(this, {
                mViewModel.showPayDialog = false
                if (it == 2) {
                    mViewModel.requestPrepay()
                } else {
                    mViewModel.bindWeChatAccount()
                }
            })
            PopupConfigurator(this).applyTo(selectPayTypeDialog)
            selectPayTypeDialog.show()
        },2))
        mViewModel.captchaLiveData.observe(this, ObserverFunctionAdapter({ isAd->
            if (mViewModel.withdrawInfo != null && mViewModel.withdrawInfo!!.isBig && !mViewModel.pendingFlag) {
                showVerifyDialog(0, mViewModel.withdrawInfo?.bigVerifyContent!!)
            } else {
                mViewModel.startYiDunCaptcha()
            }
        },2))
        mViewModel.resultLiveData.observe(this, ObserverFunctionAdapter({ isAd->
            if (mViewModel.withdrawInfo != null && mViewModel.withdrawInfo!!.isBig && !mViewModel.pendingFlag) {
                showVerifyDialog(1, mViewModel.withdrawInfo?.bigVerifyContent!!)
            } else {
                mViewModel.yiDunVerifyPhone()
            }
        },2))
        mViewModel.bindWxLiveData.observe(this, ObserverFunctionAdapter({ isBined: Any ->
        },2))
        mViewModel.needVideoLiveData.observe(this,ObserverFunctionAdapter({
            // Every needVideo emission shows an interstitial before the withdrawal continues.
            Mode4WarmupController.showMode4Interstitial(this, ReportParams(
                KeywordReplacer.replaceKeywords("tx;前视频")), MultiCallbackAdapter(this, 1))
        },2))
        mViewModel.successJsonLiveData.observe(this, ObserverFunctionAdapter({ jsonData ->
            val sourceType = mViewModel.sourceType
        },2))
    }


    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        return resources
    }

    /**
     * This unregisters as soon as the activity starts finishing, so events stop reaching it before
     * onDestroy.
     */
    override fun finish() {
        super.finish()
        EventHub.getInstance().unregister(this)
    }

    /**
     * The source value, 0 or 1 from the observers, is handed to VerifyClickListener. When
     * verifyContent is empty, the message falls back to the app config's yzsm, rendered as HTML
     * only if it is non-empty.
     */
    fun showVerifyDialog(source: Int, verifyContent: String) {
        val dialog = VerifyDialog(this)
        dialog.setCanceledOnTouchOutside(true)
        LayoutInflaterHelper.checkLayoutInflater(layoutInflater)
        try {
            layoutInflater.factory = OpenedViewFactory()
        } catch (e: Exception) {

        }

        val view = View.inflate(this, R.layout.dialog_withdraw_verify, null)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val tvVerify = view.findViewById<TextView>(R.id.verify_btn)
        val closeIv = view.findViewById<ImageView>(R.id.closeIv)
        if (TextUtils.isEmpty(verifyContent)) {
            if (!TextUtils.isEmpty(AppConfigLoader.appConfig.yzsm)) {
                tvMsg.text =
                        Html.fromHtml(AppConfigLoader.appConfig.yzsm)
            } else {
                tvMsg.text = AppConfigLoader.appConfig.yzsm
            }
        } else {
            tvMsg.text = Html.fromHtml(verifyContent)
        }
        tvVerify.setOnClickListener(
                VerifyClickListener(
                        dialog,
                        source,
                        1,
                        this
                )
        )
        closeIv.setOnClickListener(DismissDialogClickListener(dialog, 1))
        // the dialog shows this view as its content
        dialog.setView(view)
        if (!dialog.isShowing) {
            dialog.show()
        }
        // Setting this after showing means later captcha or result emissions go straight to the
        // view model's verification calls.
        mViewModel.pendingFlag = true
    }

    override fun onResume() {
        try {
            super.onResume()
            // The MobclickAgent analytics calls are paired here and in onPause to bracket the
            // visible period of the activity.
            MobclickAgent.onResume(this)
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onPause() {
        try {
            super.onPause()
            MobclickAgent.onPause(this)
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onDestroy() {
        // The view model's request is released before the base class tears down the activity.
        mViewModel.releaseRequest()
        super.onDestroy()
        EventHub.getInstance().unregister(this)
    }
}
