/*
 * Full-screen, non-cancelable DialogFragment that shows an AgreementBean's text, with clickable
 * spans on the two bracketed titles, and handles agree and cancel. Agreeing initialises SDK data,
 * advances or defers the agreement activity held by presenter, and records a timestamp. Cancelling
 * with a presenter finishes all activities and exits the process. isAgreementShowing is set in
 * onCreateView and cleared on any click or dismiss. The show override falls back to a state-loss
 * add when the normal show throws.
 */
package com.gm.home.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.AgreementSpan
import app.core.AppSessionManager
import app.core.ChannelUrls
import app.core.DeviceIdentity
import app.core.DialogKeyListener
import app.core.KvStore
import app.core.SettingsHolder2
import app.core.StatusCallback
import com.home.activity.R
import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.AgreementBean
import com.garrilix.common.webview.WebViewActivity
import com.daltalin.gm.viewmodel.YiDunViewModel
import com.netease.htprotect.HTProtect
import java.util.Objects

class UserAgreementDialog : DialogFragment(), View.OnClickListener {
    /**
     * Captured from activity in onCreateView, so it stays null until the view is created and
     * isActivityInvalid reports true before then.
     */
    var hostActivity: FragmentActivity? = null
    /**
     * When null, agree only logs the event and cancel does nothing, but both still dismiss the
     * dialog.
     */
    var presenter: SettingsHolder2 ?= null
    /**
     * Must be set before the view is created; if it is null, the layout is returned with no text
     * or button listeners.
     */
    var agreementBean: AgreementBean ?= null
    var contentTextView: TextView ?= null
    var isAgreementShowing = false
    var agreementCallback: StatusCallback? = null

    companion object {
        const val DEFAULT_STYLE = 0

        @JvmStatic
        fun openPrivacyPolicy(dialog: UserAgreementDialog) {
            if (dialog.isActivityInvalid()) return
            val intent = Intent(dialog.hostActivity, WebViewActivity::class.java)
            val extras = Bundle()
            extras.putString("Url", ChannelUrls.getPrivacyUrl())
            extras.putString("Title", "隐私政策")
            extras.putString("Task", "Login")
            extras.putBoolean("isShowClose", false)
            intent.putExtras(extras)
            dialog.startActivity(intent)
            JlApp.instance.statusFlag = "1"
        }
    }

    /**
     * Whatever the clicked view, the dialog is dismissed afterwards and the showing flag is
     * cleared.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_agree -> {
                KvStore.putBoolean("KEY_SHOW_GUIDE", false)
                presenter?.let { back ->
                    // 渠道号判断，结果未被使用
                    val app = JlApp.instance
                    if ("264124" != app.appId && "264127" != app.appId && "264126" != app.appId
                        && "264129" != app.appId && "264125" != app.appId && "264123" != app.appId
                        && "264128" != app.appId && "264132" != app.appId
                    ) {
                        "264131" == app.appId
                    }

                    val agreementActivity = back.settings.activity
                    JlApp.instance.initSdkData()
                    JlApp.instance.applicationContext
                    DeviceIdentity.loadMacAddress()
                    // The next step runs at once only when the agreement activity is not paused;
                    // otherwise only pendingNext is set on it.
                    if (agreementActivity.isPaused) {
                        agreementActivity.pendingNext = true
                    } else {
                        agreementActivity.goNext()
                    }

                    val tempTime = KvStore.mmkv!!.decodeLong("KEY_PHONE_PERMISSION_TIME", 0L)
                    val nowTime = System.currentTimeMillis()
                    // A stored 0 means no time yet, so the current time is written; otherwise it
                    // is refreshed only when older than 1000*60*60*24*2 = 172,800,000 ms. For
                    // example, a time stored three days ago is replaced, while one from yesterday
                    // is kept.
                    if (tempTime == 0L) {
                        KvStore.mmkv?.encode("KEY_PHONE_PERMISSION_TIME", nowTime)
                    } else if ((nowTime - tempTime) > (1000 * 60 * 60 * 24 * 2)) { // 2天
                        KvStore.mmkv?.encode("KEY_PHONE_PERMISSION_TIME", nowTime)
                    }

                    HTProtect.registerTouchEvent(0, 0)
                }
                AppSessionManager.singleton
                AppSessionManager.onEvent(JlApp.instance.applicationContext, "count_xieyi_agree")
            }

            // System.exit does not return, so when a presenter exists the dismiss code below is
            // never reached for cancel.
            R.id.btn_cancel -> {
                presenter?.let {
                    AppSessionManager.getInstance()
                    AppSessionManager.finishAllActivity()
                    System.exit(0)
                }
            }
        }
        // Any exception from dismissing is ignored, so a click that arrives while the fragment is
        // being torn down does not crash.
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
        isAgreementShowing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DEFAULT_STYLE is 0, the value of DialogFragment.STYLE_NORMAL, paired with a fullscreen
        // Holo theme without an action bar.
        setStyle(DEFAULT_STYLE, android.R.style.Theme_Holo_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view: View? = null
        val dialog = dialog
        hostActivity = activity
        Objects.toString(hostActivity)
        // Window setup runs only when both the dialog and the host exist: a transparent,
        // match-parent window that draws into the display cutout and under the system bars.
        if (dialog != null && ((hostActivity) != null)) {
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val window = dialog.window

            val layoutParams =
                window!!.attributes

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams!!.gravity = Gravity.CENTER

            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

            window.attributes = layoutParams
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            window.setStatusBarColor(Color.TRANSPARENT)
        }
        view = inflater.inflate(R.layout.dialog_user_greement, container, false)
        // Without a bean, isAgreementShowing stays false and the buttons get no listeners.
        if (agreementBean != null) {
            isAgreementShowing = true
            JlApp.instance.statusFlag = "0"
            val mBackBn = view.findViewById<TextView>(R.id.btn_agree)
            val mForwardBn = view.findViewById<TextView>(R.id.btn_cancel)
            contentTextView = view.findViewById<TextView>(R.id.contentTv)

            YiDunViewModel.trackView(mBackBn, "隐私政策弹框同意按钮")
            mBackBn.setOnClickListener(this)
            mForwardBn.setOnClickListener(this)
            val stringBuilder = SpannableStringBuilder()
            stringBuilder.append(agreementBean?.describe)

            val userAgreement = AgreementSpan(this, 0)
            val privacyPolicy = AgreementSpan(this, 1)
            AgreementSpan(this, 2)
            AgreementSpan(this, 3)

            val index = "《用户协议》"
            // Only the first occurrence of each title gets a span, and a title that is absent
            // (index -1) gets none. For example, describe "请阅读《用户协议》" puts the user agreement span
            // on indices 3 to 9, since the title is 6 characters long.
            val userAgreementSpan = stringBuilder.toString().indexOf(index)
            // 用户协议
            if (userAgreementSpan != -1) {
                stringBuilder.setSpan(userAgreement, userAgreementSpan, userAgreementSpan + index.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val index2 = "《隐私政策》"
            val privacyPolicySpan = stringBuilder.toString().indexOf(index2)
            // 隐私政策
            if (privacyPolicySpan != -1) {
                stringBuilder.setSpan(privacyPolicy, privacyPolicySpan, privacyPolicySpan + index2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // LinkMovementMethod is required for taps on the spans to reach their click handlers.
            contentTextView?.movementMethod = LinkMovementMethod.getInstance()
            contentTextView?.text = stringBuilder
        }
        // The key listener is installed whether or not a bean was present.
        dialog!!.setOnKeyListener(DialogKeyListener(this, 2))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Covers closes that do not go through a button click.
        isAgreementShowing = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Remove this fragment first, then show it
            manager.beginTransaction().remove(this).commit()
            // If the manager has already saved its state, commit or show throws, and control
            // passes to the fallback below.
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to setting DialogFragment's mDismissed and mShownByMe flags by reflection
            // and adding the fragment while allowing state loss
            try {
                // A missing or inaccessible field is skipped silently, and the add below still
                // runs.
                val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
                dismissedField.isAccessible = true
                dismissedField[this] = false
            } catch (e1: NoSuchFieldException) {
            } catch (e1: IllegalAccessException) {
            }
            try {
                val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
                shownByMeField.isAccessible = true
                shownByMeField[this] = true
            } catch (e1: NoSuchFieldException) {
            } catch (e1: IllegalAccessException) {
            }
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Allowing state loss lets the add succeed after state was saved, at the cost of the
            // fragment not being restored later.
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * True when no host was captured, the host is destroyed or finishing, or this fragment is not
     * added or is detached; openPrivacyPolicy checks it before starting an activity.
     */
    fun isActivityInvalid(): Boolean {
        val activity: Activity? = hostActivity
        return (activity == null ||
                activity.isDestroyed ||
                activity.isFinishing ||
                !isAdded ||
                isDetached)
    }
}
