/*
 * Runs one of three actions on the AgreementActivity, chosen by the constructor's type. Type 0
 * asks the activity's YiDun view model for an OAID token. Type 1 clears splashTask and then shows,
 * or shows again, the user agreement dialog while privacy consent is still needed, and finishes
 * the activity otherwise. Any other type clears scheduledJumpTask and starts an AppConfigLoader.
 * All state lives on the activity: the dialog, the callback, the task fields and the jumpScheduled
 * flag.
 */
package app.core

import android.os.Bundle
import com.gm.home.activity.AgreementActivity
import com.gm.home.dialog.UserAgreementDialog
import com.daltalin.gm.viewmodel.YiDunBusinessType

class AgreementTask(val activity: AgreementActivity, private val type: Int) : NamedRunnable() {
    
    override fun run() {
        when (type) {
            0 -> {
                // 请求易盾 OAID 业务
                activity.yiDunViewModel?.requestYiDunToken(YiDunBusinessType.OAID, "", 0, null)
            }
            
            1 -> {
                // 显示用户协议弹窗
                activity.splashTask = null

                // Nothing is shown unless the activity is in the foreground, because a dialog
                // fragment shown on a paused or dying activity can fail.
                if (activity.isPaused || activity.isFinishing || activity.isDestroyed) {
                    return
                }

                if (AppSettings.isShowAgreePrivacy()) {
                    // An existing dialog is reused. It is only shown again when not already
                    // showing, and it gets the activity's current callback first.
                    if (activity.userAgreementDialog == null) {
                        UserAgreementDialog().apply {
                            arguments = Bundle()
                            agreementBean = this@AgreementTask.activity.agreementBean
                            this@AgreementTask.activity.userAgreementDialog = this
                            agreementCallback = this@AgreementTask.activity.agreementCallback
                            show(this@AgreementTask.activity.supportFragmentManager, "UserAgreementDialog")
                        }
                    } else {
                        activity.userAgreementDialog?.let {
                            if (!it.isAgreementShowing) {
                                it.agreementCallback = activity.agreementCallback
                                it.show(activity.supportFragmentManager, "UserAgreementDialog")
                            }
                        }
                    }
                    // The presenter is attached on both paths, whether the dialog is new or
                    // reused.
                    activity.userAgreementDialog?.presenter = SettingsHolder2(this)
                } else {
                    activity.finish()
                }
            }

            else -> {
                // 加载配置
                activity.scheduledJumpTask = null

                // Resetting jumpScheduled lets a later jump be scheduled again, even though this
                // one is dropped.
                if (activity.isFinishing || activity.isDestroyed) {
                    activity.jumpScheduled.set(false)
                    return
                }

                // The loader is stored as cleanupHelper before it starts observing, so the
                // activity holds it from the start.
                AppConfigLoader(activity).also {
                    activity.cleanupHelper = it
                }.startObserving()
            }
        }
    }
}
