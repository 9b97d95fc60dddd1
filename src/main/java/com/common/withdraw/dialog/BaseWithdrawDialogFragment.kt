/*
 * Provides a base full-screen dialog fragment for withdrawal screens. It inflates a data-binding
 * layout chosen by the subclass, gets its view model class through getVmClazz, and reacts to that
 * view model's LiveData streams. onCreateView must run before onViewCreated, because mViewModel is
 * created there and every observer and showVerifyDialog read it. The captcha and result streams
 * either go straight to the view model or first open a verification dialog, and showVerifyDialog
 * sets pendingFlag so the next emission skips that dialog. Event-bus registration from
 * onViewCreated is undone in onDestroyView, and queued handler callbacks are cleared in onDestroy.
 */
package com.common.withdraw.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.core.AppConfigLoader
import app.core.ContinueEvent
import app.core.DismissDialogClickListener
import app.core.DispatchRunnable2
import org.greenrobot.eventbus.Subscribe as EventHandler
import app.core.EventHub
import app.core.KeywordReplacer
import app.core.MultiCallbackAdapter
import app.core.OpenedViewFactory
import app.core.PopupConfigurator
import app.core.ReportParams
import app.core.VerifyClickListener
import app.core.VerifyDialog
import com.common.withdraw.R
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.ad.Mode4WarmupController
import me.hgj.jetpackmvvm.ext.getVmClazz
import org.greenrobot.eventbus.ThreadMode

/**
 * 提现基础弹窗Fragment
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mDatabind: DB
    /**
     * Created in onViewCreated, so the observers and showVerifyDialog can only run after that
     * point.
     */
    lateinit var mViewModel: VM
    private val gravity = Gravity.CENTER
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     */
    private val handler = Handler()
    /**
     * Reset to true in onViewCreated and checked in onResume before the delayed dispatch is
     * posted.
     */
    var canShowOnResume = true

    abstract fun layoutId(): Int

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        // DialogFragment builds the dialog before onCreateView, so the window normally exists
        // here. The block makes the dialog ignore back presses and outside touches, and stretches
        // a transparent window to full screen.
        if (activity != null && window != null) {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            val params = window.attributes
            params.gravity = gravity
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setDimAmount(0.82f)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
        // Inflated without attaching to the container, because the DialogFragment installs the
        // returned root as the dialog content itself.
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Lets LiveData used in layout expressions update for as long as this fragment's lifecycle
        // allows.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed DispatchRunnable2 posted by onResume so it cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated.
        EventHub.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * EventBus rejects registering an object that has no subscriber method, so this handler makes
     * registration possible; it receives ContinueEvent on the main thread and ignores it.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent) {

    }

    override fun onResume() {
        super.onResume()
        // Posts the dispatch 300 ms later only while the lifecycle still reports STARTED and
        // canShowOnResume is true.
        if (lifecycle.currentState == Lifecycle.State.STARTED && canShowOnResume) {
            handler.postDelayed(DispatchRunnable2(this, 4), 300)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes any earlier add of this same instance so show can add it again. Exceptions,
            // such as a commit after state is saved, are swallowed, and the dialog is then just
            // not shown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        canShowOnResume = true
        // The provider is scoped to this fragment, so the view model lives as long as the fragment
        // does.
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        // The isRegistered check avoids a duplicate registration, which EventBus reports as an
        // error.
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this)
        }
        val activity = requireActivity()
        mViewModel.attachActivity(activity)

        // 注册权限请求回调
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions -> }

        // Each pay-type emission opens a PayBindDialog; choosing type 2 requests a prepay, and any
        // other type binds a WeChat account.
        mViewModel.payTypeLiveData.observe(this, {
            val activity = activity
            if (activity != null) {
                val payBindDialog = PayBindDialog(activity, it) { payType ->
                    if (payType == 2) {
                        mViewModel.requestPrepay()
                    } else {
                        mViewModel.bindWeChatAccount()
                    }
                }
                PopupConfigurator(activity).applyTo(payBindDialog)
                payBindDialog.show()
            }
        })

        // With no withdraw info, a withdrawal that is not big, or pendingFlag already set, the
        // captcha starts directly. Otherwise verify type 0 is shown first, and bigVerifyContent
        // must then be non-null.
        mViewModel.captchaLiveData.observe(this, {
            val withdrawInfo = mViewModel.withdrawInfo
            if (withdrawInfo == null || !withdrawInfo.isBig || mViewModel.pendingFlag) {
                mViewModel.startYiDunCaptcha()
            } else {
                showVerifyDialog(0, mViewModel.withdrawInfo?.bigVerifyContent!!)
            }
        })

        // Same rule as the captcha stream, but it leads to phone verification and uses verify type
        // 1.
        mViewModel.resultLiveData.observe(this, {
            val withdrawInfo = mViewModel.withdrawInfo
            if (withdrawInfo == null || !withdrawInfo.isBig || mViewModel.pendingFlag) {
                mViewModel.yiDunVerifyPhone()
            } else {
                showVerifyDialog(1, mViewModel.withdrawInfo?.bigVerifyContent!!)
            }
        })

        mViewModel.bindWxLiveData.observe(this, {
        })

        mViewModel.needVideoLiveData.observe(this, {
            Mode4WarmupController.showMode4Interstitial(
                requireActivity(),
                ReportParams(KeywordReplacer.replaceKeywords("tx;前视频")),
                MultiCallbackAdapter(this, INITIAL_STATE)
            )
        })

        mViewModel.successJsonLiveData.observe(this, {
            val sourceType = mViewModel.sourceType
        })
    }

    /**
     * An empty verifyContent falls back to the config text yzsm, which is parsed as HTML only when
     * it is non-empty. verifyType is passed to the button listener, so one dialog serves both the
     * captcha path (0) and the result path (1).
     */
    fun showVerifyDialog(verifyType: Int, verifyContent: String) {
        val fullScreenExcitationPopup = VerifyDialog(requireActivity())
        fullScreenExcitationPopup.setCanceledOnTouchOutside(true)
        try {
            // Setting a factory on an inflater that already has one throws IllegalStateException,
            // hence the catch.
            activity?.layoutInflater?.factory = OpenedViewFactory()
        } catch (e: Exception) {
        }
        val verifyLayout = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = verifyLayout.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = verifyLayout.findViewById<TextView>(R.id.verify_btn)
        val ivClose = verifyLayout.findViewById<ImageView>(R.id.closeIv)
        if (TextUtils.isEmpty(verifyContent)) {
            if (!TextUtils.isEmpty(AppConfigLoader.appConfig.yzsm)) {
                tvMsg.text = Html.fromHtml(AppConfigLoader.appConfig.yzsm)
            } else {
                tvMsg.text = AppConfigLoader.appConfig.yzsm
            }
        } else {
            tvMsg.text = Html.fromHtml(verifyContent)
        }
        verifyBtn.setOnClickListener(VerifyClickListener(fullScreenExcitationPopup, verifyType, 0, this))
        ivClose.setOnClickListener(DismissDialogClickListener(fullScreenExcitationPopup, INITIAL_STATE))
        fullScreenExcitationPopup.setView(verifyLayout)
        if (!fullScreenExcitationPopup.isShowing) {
            fullScreenExcitationPopup.show()
        }
        // Once set, later captcha and result emissions go straight to the view model without this
        // dialog.
        mViewModel.pendingFlag = true
    }
}
