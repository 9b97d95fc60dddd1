/*
 * Tracks how long a non-adult user keeps the app open, stores the running seconds in KvStore,
 * reports them through a shared PreventAddictionViewModel and shows tip dialogs. The companion
 * makes one instance, and its init registers observers on the view model's report and limit
 * results. checkShowNoAdultDialog sets enterAppListener, which those observers call once a dialog
 * is confirmed or no tip comes back. realReportAppTime starts a one-second counting loop on a
 * background scope, and every 120 seconds it asks the view model to report the stored total.
 */
package com.gm.home.helper

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.core.AppConfigLoader
import app.core.AppSessionManager
import app.core.ErrorReporter
import app.core.KvStore
import app.core.SingletonHolder2
import com.gm.home.activity.HomeSplashActivity
import com.gm.home.dialog.PreventAddictionDialogLauncher
import com.gm.home.viewmodel.PreventAddictionViewModel
import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.RealNameAuthResultBean
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreventAddictionHelper {
    companion object : SingletonHolder2<PreventAddictionHelper>(::PreventAddictionHelper) {
        /**
         * One view model is created lazily and shared by the process, and the observeForever calls
         * in init are never removed.
         */
        private val vm by lazy { PreventAddictionViewModel() }
    }

    init {
        vm.reportLiveData.observeForever {
            it ?: return@observeForever
            // Already reported seconds are taken off the stored total: stored 300 and reported 240
            // leaves 60, while reported 400 against stored 300 resets it to 0 rather than going
            // negative. A null reportSuccessTime takes off nothing.
            val duration = KvStore.getInt("KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION", 0)
            //扣除已上报成功的时长
            KvStore.putInt(
                if ((it.reportSuccessTime ?: 0) <= duration) {
                    duration - (it.reportSuccessTime ?: 0)
                } else {
                    0
                }, "KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION"
            )
            // Any open dialog is closed before popupView is replaced, so only the newest dialog
            // stays tracked.
            popupView?.dismiss()
            it.tip?.also { t ->
                popupView = PreventAddictionDialogLauncher.show(AppSessionManager.currentActivity(), 2, t) {
                    popupView?.dismiss()
                    // The listener runs on the main looper 150 ms after the dialog is dismissed.
                    handler.postDelayed({ enterAppListener?.invoke() }, 150)
                }
            }
        }
        vm.limitLiveData.observeForever {
            it ?: return@observeForever
            popupView?.dismiss()
            it.tip?.also { t ->
                popupView = PreventAddictionDialogLauncher.show(AppSessionManager.currentActivity(), 2, t) {
                    popupView?.dismiss()
                    handler.postDelayed({ enterAppListener?.invoke() }, 150)
                }
            } ?: run {
                // A limit result with no tip lets the user into the app straight away.
                enterAppListener?.invoke()
            }
        }
    }

    /**
     * Stays null until checkShowNoAdultDialog sets it, and until then the observer callbacks do
     * nothing here.
     */
    var enterAppListener: (() -> Unit)? = null

    //该值如果>=120秒则上报
    @Volatile
    private var useDurationSeconds = 0

    /**
     * Both blocks a second loop from starting and keeps the loop running, and the coroutine's
     * finally clears it so a later call can start counting again.
     */
    @Volatile
    private var reporting = false

    private var popupView: BasePopupView? = null

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val handler = Handler(Looper.getMainLooper())


    @Synchronized
    fun checkReachPreventAddiction(showIfNeed: Boolean?): Boolean {
        // With a null appConfig both tests fail and the tip check then returns false.
        if (AppConfigLoader.appConfig?.is_show_prevent_addiction == 0 || AppConfigLoader.appConfig?.isIs_adult == true) {
            //关闭了防沉迷或者已经成年
            return false
        } else if (AppConfigLoader.appConfig?.tip == null) {
            return false
        }
        //是否要弹出提示框
        if (showIfNeed == true) {
            // A dialog only appears when the tip content differs from the last one shown, and
            // confirming clears lastTipContent so the same content can show again.
            if (!TextUtils.equals(AppConfigLoader.appConfig?.tip?.content, lastTipContent)) {
                lastTipContent = AppConfigLoader.appConfig?.tip?.content ?: ""
                popupView = PreventAddictionDialogLauncher.show(
                    AppSessionManager.currentActivity(),
                    2,
                    AppConfigLoader.appConfig?.tip
                ) {
                    popupView?.dismiss()
                    lastTipContent = ""
                    handler.postDelayed({ enterAppListener?.invoke() }, 150)
                }
            }
        }
        // Returns true whenever a restriction applies, whether or not a dialog was shown.
        return true
    }


    fun checkShowNoAdultDialog(
        mActivity: HomeSplashActivity,
        realNameBean: RealNameAuthResultBean?,
        enterAppListener: () -> Unit
    ): Boolean {
        //是否弹未成年人弹窗
        this.enterAppListener = enterAppListener
        // Needs an explicit false is_adult, so a null bean returns false. Confirming asks for the
        // limit, and the result reaches the limitLiveData observer.
        if (realNameBean?.is_adult == false && AppConfigLoader.appConfig?.is_show_prevent_addiction == 1 && realNameBean.tip != null) {
            popupView = PreventAddictionDialogLauncher.show(mActivity, 1, realNameBean.tip) {
                vm.requestPreventAddictionLimit()
            }
            return true
        }
        return false
    }

    var lastTipContent = ""

    /**
     * 实际上报使用时长的方法，启动后每秒累计+1秒
     */
    @Synchronized
    fun realReportAppTime() {
        // appConfig must already be loaded here, because the !! throws if it is null.
        if (AppConfigLoader.appConfig!!.is_show_prevent_addiction == 0 || AppConfigLoader.appConfig?.isIs_adult == true) {
            //关闭了防沉迷或者已经成年
            return
        }
        if (reporting) {
            return
        }
        reporting = true
        // SupervisorJob keeps a failure in this loop from cancelling the scope for later launches.
        scope.launch {
            try {
                if (!reporting) {
                    return@launch
                }
                delay(1000)
                useDurationSeconds++

                withContext(Dispatchers.Main) {
                    // The stored total grows by one each second. useDurationSeconds is only a
                    // 120-tick window, so the report sends the whole stored value, for example 130
                    // if 130 seconds are stored and none were taken off yet.
                    KvStore.putInt(KvStore.getInt("KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION", 0) + 1, "KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION")
                    if (useDurationSeconds >= 120) {
                        useDurationSeconds = 0
                        // Reports only when isIs_adult is explicitly false, so a null config skips
                        // the report.
                        if (AppConfigLoader.appConfig?.isIs_adult == false) {
                            //未成年人并且已经超过上报条件值，上报
                            synchronized(this@PreventAddictionHelper) {
                                if (ErrorReporter.isNetworkAvailable(JlApp.application)) {
                                    val reportTodayUseDuration = KvStore.getInt("KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION", 0)
                                    if (reportTodayUseDuration > 0) {
                                        vm.requestPreventAddictionReport(reportTodayUseDuration)
                                    }
                                }
                            }
                        }
                    }
                }

                // Repeats the same tick until reporting turns false.
                while (reporting) {
                    delay(1000)
                    useDurationSeconds++

                    withContext(Dispatchers.Main) {
                        KvStore.putInt(KvStore.getInt("KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION", 0) + 1, "KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION")
                        if (useDurationSeconds >= 120) {
                            useDurationSeconds = 0
                            if (AppConfigLoader.appConfig?.isIs_adult == false) {
                                //未成年人并且已经超过上报条件值，上报
                                synchronized(this@PreventAddictionHelper) {
                                    if (ErrorReporter.isNetworkAvailable(JlApp.application)) {
                                        val reportTodayUseDuration = KvStore.getInt("KEY_APP_USE_DURATION_AT_PREVENT_ADDICTION", 0)
                                        if (reportTodayUseDuration > 0) {
                                            vm.requestPreventAddictionReport(reportTodayUseDuration)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is thrown again so it spreads, while other exceptions are swallowed
                // and finally still clears reporting.
                throw e
            } catch (e: Exception) {
                e.message
            } finally {
                reporting = false
            }
        }
    }


}
