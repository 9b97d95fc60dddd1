/*
 * Base fragment for withdraw screens that turns view-model LiveData events into dialogs and next
 * steps. initView attaches the host activity and registers with EventBus, and onDestroy
 * unregisters and clears the view model. Captcha and result events check withdrawInfo and
 * pendingFlag to choose between a verify dialog and the direct captcha or phone step.
 * showVerifyDialog sets pendingFlag, so the next event of either kind skips the dialog.
 */
package com.common.withdraw.tixian

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.common.withdraw.R
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.dialog.PayBindDialog
import app.core.AdSwitchHelper
import app.core.AppConfigLoader
import app.core.CallbackAdapter
import app.core.ContinueEvent
import app.core.DismissDialogClickListener
import app.core.LayoutInflaterHelper
import app.core.OpenedViewFactory
import app.core.PopupConfigurator
import app.core.VerifyClickListener
import app.core.VerifyDialog
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import org.greenrobot.eventbus.Subscribe as u1218u905
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

/**
 * 提现Fragment基类
 * 封装提现公共逻辑
 */
open class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : 
    BaseVmDbFragment<VM, DB>() {
    
    /**
     * Created lazily on the first ad-enabled needVideoLiveData event and reused for later events.
     */
    @JvmField
    var atmDialog: AtmWithDrawADDialogFragment? = null
    
    // 常量
    companion object {
        const val DEFAULT_TYPE = 0
    }
    
    /**
     * Fixed at 0 and final, so subclasses cannot return their own layout id here.
     */
    final override fun layoutId(): Int = 0

    final override fun initView(savedInstanceState: Bundle?) {
        mViewModel.attachActivity(requireActivity())
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 初始化权限请求
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions -> }
    }

    /**
     * EventBus register() rejects a class with no Subscribe method (imported here under an alias),
     * and MAIN delivers ContinueEvent on the UI thread.
     */
    @u1218u905(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent) {
    }

    final override fun createObserver() {
        // 绑定收款方式弹窗
        mViewModel.payTypeLiveData.observe(this) { showPayBindDialog(it) }
        
        // 大额提现需先验证，否则直接提现
        mViewModel.captchaLiveData.observe(this) {
            val info = mViewModel.withdrawInfo
            // A big withdrawal with pendingFlag false shows the type-0 verify dialog, which sets
            // pendingFlag; the next emission, or a null or non-big withdrawInfo, calls
            // startYiDunCaptcha directly.
            if (info != null && info.isBig && !mViewModel.pendingFlag) {
                showVerifyDialog(0, mViewModel.withdrawInfo?.bigVerifyContent!!)
            } else {
                mViewModel.startYiDunCaptcha()
            }
        }
        
        // 同上，验证类型为1
        mViewModel.resultLiveData.observe(this) {
            val info = mViewModel.withdrawInfo
            // Same rule as the captcha branch, but the dialog gets type 1 and the direct path is
            // yiDunVerifyPhone.
            if (info != null && info.isBig && !mViewModel.pendingFlag) {
                showVerifyDialog(1, mViewModel.withdrawInfo?.bigVerifyContent!!)
            } else {
                mViewModel.yiDunVerifyPhone()
            }
        }
        
        mViewModel.bindWxLiveData.observe(this) { }
        
        // ATM提现广告弹窗
        mViewModel.needVideoLiveData.observe(this) {
            val money = mViewModel.withdrawInfo?.money.toString()
            // Throws if withdrawInfo or its pay_type is null, so this event requires both.
            mViewModel.withdrawInfo?.pay_type!!
            if (AdSwitchHelper().isAdSwitch()) {
                if (atmDialog == null) {
                    val dialog = AtmWithDrawADDialogFragment()
                    dialog.arguments = Bundle()
                    atmDialog = dialog
                }
                val dialog = atmDialog
                // Showing a DialogFragment that is already showing would add it twice, so it is
                // shown only when hidden.
                if (dialog != null && !dialog.isShowing) {
                    dialog.money = money
                    dialog.show(childFragmentManager, javaClass.simpleName)
                }
                // Reassigned on every ad-enabled event, including when the dialog was already
                // showing.
                atmDialog?.adState = CallbackAdapter(this, 0)
            }
        }
        
        mViewModel.messageLiveData.observe(this) {
            val state = it
        }
    }

    /**
     * Result 2 from the bind popup requests prepay; any other result binds the WeChat account.
     */
    private fun showPayBindDialog(type: Int) {
        activity?.let {
            val configurator = PopupConfigurator(it)
            val popup = PayBindDialog(it, type) { result ->
                if (result == 2) {
                    mViewModel.requestPrepay()
                } else {
                    mViewModel.bindWeChatAccount()
                }
            }
            configurator.applyTo(popup)
            popup.show()
        }
    }

    final override fun initData() {
    }

    final override fun lazyLoadData() {
    }
    
    /**
     * 显示验证弹窗
     */
    fun showVerifyDialog(type: Int, verifyContent: String) {
        val dialog = VerifyDialog(requireActivity())
        dialog.setCanceledOnTouchOutside(true)
        if (activity?.layoutInflater != null) {
            // Runs only when the activity has an inflater, which is false once the fragment is
            // detached.
            LayoutInflaterHelper.checkLayoutInflater(activity?.layoutInflater!!)
        }
        try {
            // LayoutInflater throws IllegalStateException if a factory is already set, so that
            // failure is swallowed.
            activity?.layoutInflater?.factory = OpenedViewFactory()
        } catch (ignored: Exception) {
        }
        val dialogView = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        
        val tvMsg = dialogView.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = dialogView.findViewById<TextView>(R.id.verify_btn)
        val closeIv = dialogView.findViewById<ImageView>(R.id.closeIv)
        
        // Empty verifyContent falls back to the config text, parsed as HTML only when non-empty;
        // otherwise verifyContent itself is rendered as HTML.
        if (TextUtils.isEmpty(verifyContent)) {
            if (!TextUtils.isEmpty(AppConfigLoader.appConfig.yzsm)) {
                tvMsg.text = Html.fromHtml(AppConfigLoader.appConfig.yzsm)
            } else {
                tvMsg.text = AppConfigLoader.appConfig.yzsm
            }
        } else {
            tvMsg.text = Html.fromHtml(verifyContent)
        }
        
        // The type, 0 or 1 from the observers, is passed on so the click handler knows which check
        // to continue.
        verifyBtn.setOnClickListener(VerifyClickListener(dialog, type, 2, this))
        closeIv.setOnClickListener(DismissDialogClickListener(dialog, 2))
        
        dialog.setView(dialogView)
        if (!dialog.isShowing()) {
            dialog.show()
        }
        
        // 标记验证弹窗已弹出
        mViewModel.pendingFlag = true
    }
    
    final override fun showLoading(message: String) {
    }
    
    final override fun dismissLoading() {
    }
    
    final override fun onDestroy() {
        super.onDestroy()
        // 取消EventBus注册
        EventBus.getDefault().unregister(this)
        // Unregisters before clearing the view model, so no EventBus event reaches a cleared
        // model.
        mViewModel.clear()
    }
}
