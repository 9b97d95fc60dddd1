/*
 * Reacts to license-check results for a GMConfigManager. Failures are dispatched by status code to
 * session clearing, toasts, process exit, closing activities, or a bounded retry that falls back
 * to restarting the splash screen. Retries go through manager.checkLicense with the same retry
 * policy. Progress marks the new config as applied and then, depending on the layout type, either
 * restarts the splash screen or marks the view model ready and starts security reporting. The
 * retry counter lives on the manager, so it is shared across calls.
 */
package app.core

import com.garrilix.mvvm.secure.LicenseGate
import com.like.xx.AppActivity
import com.daltalin.gm.viewmodel.manager.InitialYiDunRiskReporter
import com.daltalin.gm.viewmodel.manager.GMConfigManager
import com.daltalin.gm.viewmodel.manager.GMSecurityManager
import org.json.JSONObject
import kotlin.system.exitProcess

class RequestCallback(
    /** License 管理器 */
    val manager: GMConfigManager,
    val retryPolicy: RetryPolicy
) : StatusCallback {

    override fun onFail(status: Int, msg: String?) {
        // The counter is raised before any branch, so every failure counts, including ones that
        // end in toasts or exit. Example: the first and second failures see 1 and 2 and retry; the
        // third sees 3 and restarts the splash screen.
        val currentAttempt = ++manager.retryCount
        val applyMode = retryPolicy

        when (status) {
            // 清除会话后重新检查
            11003 -> {
                UserManager.getInstance().clearSession()
                // The status is clamped to the range -1000000 to 1000000 before reporting, and the
                // retry count is reported after the increment.
                Analytics.tracker.report(1403, status.coerceIn(-1000000, 1000000), 0L, manager.retryCount.toLong(), 1)
                manager.checkLicense(applyMode)
            }

            // 提示消息；无消息时提示已注销并退出进程
            11005 -> {
                if (msg.isNullOrEmpty()) {
                    ToastUtil.showMultilineToast("您已成功注销账号，感谢您的使用！")
                    // With no message the account is treated as closed: a toast is shown, then the
                    // process ends with code 0.
                    exitProcess(0)
                } else {
                    ToastUtil.showMultilineToast(msg)
                    // ContentTableLoader(1) is posted to run 1000 ms after the toast call.
                    MainThreadPoster.postDelayed(ContentTableLoader(1), 1000)
                }
            }

            // 提示消息并结束所有 Activity
            11006, 11007 -> {
                if (!msg.isNullOrEmpty()) {
                    ToastUtil.showMultilineToast(msg)
                }
                AppSessionManager.finishAllActivity()
            }

            // 未被拦截时重试，次数用尽后重新打开引导页
            -999 -> {
                // Neither a retry nor a splash restart happens while LicenseGate has started and
                // is in its failed state.
                if (LicenseGate.started && LicenseGate.isFailedState()) return
                if (manager.retryCount < 3) {
                    Analytics.tracker.report(1403, status.coerceIn(-1000000, 1000000), 0L, manager.retryCount.toLong(), 1)
                    manager.checkLicense(applyMode)
                } else {
                    // A null activity skips the restart.
                    val activity = manager.hostContext.activity
                    if (activity != null) {
                        (activity as AppActivity).restartSplash()
                    }
                }
            }

            // 重试，次数用尽后重新打开引导页
            else -> {
                // Same limit of 3 as the -999 branch, but without the LicenseGate check.
                if (currentAttempt < 3) {
                    Analytics.tracker.report(1403, status.coerceIn(-1000000, 1000000), 0L, manager.retryCount.toLong(), 1)
                    manager.checkLicense(applyMode)
                } else {
                    val activity = manager.hostContext.activity
                    if (activity != null) {
                        (activity as AppActivity).restartSplash()
                    }
                }
            }
        }
    }

    override fun onProgress(status: Int, msg: String?) {
        // Set first, on every progress callback, before the layout-type branch.
        manager.newConfigApplied = true
        val layoutType = AppSettings.getLayoutType()

        AppConfigLoader.appConfig?.getUserData()?.getUid()

        GdtConstants.Companion.isDefaultLayout()
        GdtConstants.Companion.isAdSwitch()
        GdtConstants.Companion.isRewardAdSwitch()
        GdtConstants.Companion.isCQPAdSwitch()
        GdtConstants.Companion.isFullScreenAdSwitch()
        GdtConstants.Companion.isRewardBiddingSwitch()
        GdtConstants.Companion.isRewardRewardBiddingSwitch()

        val currentViewModel = retryPolicy.viewModel

        // Layout type 1 restarts the splash screen instead of finishing setup.
        if (layoutType == 1) {
            val activity = currentViewModel.activity
            if (activity != null) {
                (activity as AppActivity).restartSplash()
            }
        } else {
            // configReady is set before checkRisk receives it, so the risk check always sees true
            // on this path.
            currentViewModel.configReady = true
            GMSecurityManager.startIDReport()

            currentViewModel.securityManager

            InitialYiDunRiskReporter.checkRisk(currentViewModel.configReady)

            val activity = currentViewModel.activity
            // Shortcuts are updated only when the view model still holds an activity.
            if (activity != null) {
                (activity as AppActivity).updateDynamicShortcuts()
            }
        }
    }

    /**
     * 发送启动参数到客户端
     */
    fun sendStartRequest() {
        // Marks the config as applied even when no activity is present to send to.
        manager.newConfigApplied = true
        val activity = retryPolicy.viewModel.activity
        if (activity != null) {
            val appActivity = activity as AppActivity
            val extras = JSONObject()
            val json = JSONObject()
            // Sends startRequest with a fixed requestId of "-1" and an empty params object.
            json.put("requestId", "-1")
            json.put("params", extras)
            appActivity.sendToJs("startRequest", json.toString())
        }
    }
}
