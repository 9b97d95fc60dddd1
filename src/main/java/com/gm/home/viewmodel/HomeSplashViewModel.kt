/*
 * Drives the splash screen and decides whether to request a splash ad or go straight to the main
 * screen. On creation it posts a delayed DispatchRunnable2 on the handler. startSplash either
 * waits for config through an AppConfigLoader wired to a SplashFailHandler, or calls showSplashAd
 * at once when the config is new. showSplashAd reads global flags on JlApp and the config
 * switches, then posts to toMainLiveData or dialogLiveData, or requests an ad that reports back
 * through a MultiCallbackAdapter. The owner must fill activityRef and adContainerRef before the ad
 * request, and call clear() to drop pending posts and references.
 */
package com.gm.home.viewmodel

import android.os.Handler
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.core.AdIdProvider
import app.core.ReportParams
import app.core.AdSdkFacade2
import app.core.AdStats
import app.core.GdtConstants
import app.core.AppConfigLoader
import app.core.AppSessionManager
import app.core.AppSettings as Constants
import app.core.DispatchRunnable2
import app.core.KeywordReplacer
import app.core.MultiCallbackAdapter
import app.core.ReportingAdListener
import app.core.SplashFailHandler
import app.core.MiscUtils
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.app.JlApp
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.ref.WeakReference

class HomeSplashViewModel : BaseViewModel() {
    @JvmField val tag = "HomeSplashViewModel"

    var progress = 0f
    var launchAction = ""
    @JvmField var state = 0
    @JvmField var adLoaded = false
    var splashStarted = false
    var activityRef: WeakReference<FragmentActivity>? = null //使用弱引用持有activity
    var adContainerRef: WeakReference<FrameLayout>? = null //使用弱引用持有广告容器
    var splashAdHelper: AppConfigLoader? = null // AppConfigLoader 实例变量

    // 开屏定时任务的延迟时间（毫秒）
    var delayMillis = 100L
    /**
     * Runs on the thread that builds the view model, so the posted runnables run on that thread's
     * looper.
     */
    @JvmField val handler = Handler()


    val pendingLiveData = MutableLiveData<Any>()
    val toMainLiveData = MutableLiveData<Boolean>()
    @JvmField val dialogLiveData = MutableLiveData<Boolean>()
    val loadLiveData = MutableLiveData<Any>()

    val adLiveData: MutableLiveData<Any> = MutableLiveData()

    val stateLiveData = MutableLiveData<Any?>()

    @JvmField val resultLiveData = MutableLiveData<Any?>()

    /**
     * Runs after the property initializers above, so handler exists and delayMillis is already 100
     * when the timeout is posted. canceledOpenAd is reset so that the first showSplashAd in this
     * instance is not treated as a repeat.
     */
    init {
        scheduleSplashTimeout()
        state = 0
        JlApp.instance.canceledOpenAd = false
    }

    /**
     * 清理资源
     */
    fun clear() {
        // Removes every pending post, including the timeout runnable, so it cannot fire into a
        // cleared view model.
        handler?.removeCallbacksAndMessages(null)
        splashAdHelper?.release() // 释放 AppConfigLoader 资源
        splashAdHelper = null
        activityRef?.clear()
        adContainerRef?.clear()
        activityRef = null
        adContainerRef = null
    }

    /**
     * 启动开屏
     */
    fun startSplash() {
        if (!AppConfigLoader.appConfig.isNewConfig) {
            // 创建 AppConfigLoader 并设置失败回调
            splashAdHelper = AppConfigLoader(SplashFailHandler(this))
            // 调用 startObserving() 方法
            splashAdHelper?.startObserving()
        } else {
            showSplashAd()
        }
    }


    /**
     * 启动定时器，在 delayMillis 毫秒之后执行 DispatchRunnable2
     */
    fun scheduleSplashTimeout() {
        handler?.postDelayed(DispatchRunnable2(this, 8), delayMillis)
    }

    /**
     * 显示开屏广告
     */
    fun showSplashAd() {
        // Both switch checks below read this value: a closed store switch skips only when it is 1,
        // and a closed xxl switch skips only when it is 0.
        val layoutType = Constants.getLayoutType()

        if (JlApp.instance.currentScreenNHot) {
            JlApp.instance.splashSkipped = true
            toMainLiveData.value = true
            return
        }

        // Example: with layoutType 0, a closed store switch and an open xxl switch, neither branch
        // returns and the ad path continues.
        if (AppConfigLoader.appConfig.isStoreKpSwitch) {
            //开屏开关打开
        } else {  //开屏开关关闭
            if (layoutType == 1) { //直接跳转首页
                JlApp.instance.splashSkipped = true
                toMainLiveData.value = true
                return
            }
        }


        if (AppConfigLoader.appConfig.isXxlKpSwitch) {
            //开屏开关打开
        } else {  //开屏开关关闭
            if (layoutType == 0) { //直接跳转首页
                JlApp.instance.splashSkipped = true
                toMainLiveData.value = true
                return
            }
        }

        // canceledOpenAd is set to true further down on every attempt that gets past the checks. A
        // second call with layoutType 0 therefore shows the dialog instead of another ad.
        if (JlApp.instance.canceledOpenAd && layoutType == 0) {
            dialogLiveData.value = true
            return
        }
        splashStarted = true
        JlApp.instance.canceledOpenAd = true
        JlApp.instance.splashSkipped = false

        val activity = activityRef?.get()
        if (activity != null) {
            // The launch action picks the scene label that is passed to ReportParams for ad
            // reporting. Empty and the MAIN action count as a normal launch.
            val sceneDescription = when (launchAction) {
                "android.intent.action.MAIN", "" -> "启动开屏"

                "1" -> "快捷方式营销文案开屏"

                "2" -> "快捷方式营销文案开屏"

                "3" -> MiscUtils.concatThreeNew(
                    "假",
                    KeywordReplacer.replaceKeywords("xz;"),
                    "开屏"
                )

                "4" -> "通知栏开屏"
                "5" -> "通知栏开屏"
                "6" -> "通知栏开屏"
                else -> "快捷方式营销文案开屏"
            }
            val reportParams = ReportParams(sceneDescription)
            // The container must still be alive whenever the activity is, because !! throws here
            // otherwise.
            val adContainer = adContainerRef?.get()!!
            val splashCallback = MultiCallbackAdapter(this, 3)
            // 开屏广告开关关闭或首次禁用时直接按成功处理
            if (!GdtConstants.Companion.isStoreSplashAdSwitch()) {
                splashCallback.onSuccess(null, null)
            } else if (GdtConstants.Companion.isFirstDisableSplashAdSwitch()) {
                splashCallback.onSuccess(null, null)
            } else {
                val placementId = AdIdProvider.getSplashAdId()
                val placementIds = arrayOf(placementId)
                // Uses elapsedRealtime, which is monotonic and unaffected by wall-clock changes,
                // to stamp when the request began.
                Mode4WarmupController.splashRequestTime.set(SystemClock.elapsedRealtime())
                // The ad id provider must return a non-null id here, or this throws.
                val checkedPlacementId = placementId!!
                AdStats.reportAdLoad(AdType.SPLASH)
                AdSdkFacade2.showSplashAd(
                    activity,
                    checkedPlacementId,
                    adContainer,
                    null,
                    ReportingAdListener(splashCallback, reportParams, placementIds)
                )
            }
        }
        // Counted on every call that passes the early returns, even when the activity reference is
        // already gone.
        AppSessionManager.onEvent(JlApp.instance.applicationContext, "count_splash_load")
    }
}
