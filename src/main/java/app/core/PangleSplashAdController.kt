/*
 * Loads a CSJ splash ad through TTAdSdk with an 8-second load timeout, then shows it in a
 * FrameLayout with a 1-second show timeout. Load failures go to `config` through `reportFailure`,
 * and show failures go to `loadCallback` through `notifyLoadFailure`. Each of these reports at
 * most once per attempt, guarded by its own AtomicBoolean that is reset when a new attempt starts.
 * The inherited `priority` tracks the state: 1 while loading, -1 after a load failure and -2 after
 * a show failure. `showAd` reads `splashAd`, so the ad must be assigned before it is called, and a
 * load timeout marks the controller expired so that a late show is refused.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.atomic.AtomicBoolean

class PangleSplashAdController(private val codeId: String, private val extras: Map<String, Any?>?) : MediationAdBase() {
    @JvmField val traceId: String =
        "" + codeId
    var splashAd: CSJSplashAd? = null
    @JvmField var loadCallback: JlAdListener? = null

    companion object {
        // Minimum eCPM an ad must reach to be shown; 0 disables the check.
        @Volatile var minEcpmFloor: Float = 0f
    }
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    private val timeoutMillis = 8 * 1000L
    /**
     * Reset at the start of each `loadAd`, so each load attempt can report one failure.
     */
    val loadFailureReported = AtomicBoolean(false)
    @JvmField val showFailureReported = AtomicBoolean(false)
    /**
     * Set to true only by the load timeout, and cleared by the next `loadAd`.
     */
    @Volatile var expired = false
    /**
     * This is the only failure path that marks the ad expired, so a late-arriving ad is rejected
     * in `showAd`.
     */
    private val loadTimeoutRunnable = Runnable {
        reportFailure(JlAdException(-1, "开屏广告加载超时"), markExpired = true)
    }
    /**
     * A show that does not finish in time is reported through the show-failure path, to
     * `loadCallback`.
     */
    @JvmField val showTimeoutRunnable = Runnable {
        notifyLoadFailure(JlAdException(-1, "开屏广告展示超时"))
    }

    fun loadAd(context: Context) {
        // Re-entry guard: a second call while a load is running does nothing, but a call after a
        // failure (priority -1) starts a new load.
        if (priority == 1) return
        priority = 1
        expired = false
        loadFailureReported.set(false)
        // Removing the callback before posting keeps at most one load timer pending.
        mainHandler.removeCallbacks(loadTimeoutRunnable)
        mainHandler.postDelayed(loadTimeoutRunnable, timeoutMillis)
        try {
            val sceneDesc = extras?.get("") as? String
            val userID = extras?.get("userId") as? String
            // Without a scene description there is no mediation splash request, and null is passed
            // to the slot builder.
            val splashRequestInfo: MediationSplashRequest? = sceneDesc?.let {
                MediationSplashRequest(
                    "pangle",
                    it,
                    GromoreInitManager.initAppId ?: "",
                    null
                )
            }
            val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(userID)
                .setImageAcceptedSize(
                    context.applicationContext.resources.displayMetrics.widthPixels,
                    context.applicationContext.resources.displayMetrics.heightPixels
                )
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false)
                        .setVolume(1f)
                        .setBidNotify(true)
                        .setSplashPreLoad(true)
                        .setMediationSplashRequestInfo(splashRequestInfo)
                        .build()
                )
                .build()
            // The 3000 ms SDK-side timeout is shorter than the 8-second watchdog here, so the SDK
            // normally gives its result first.
            TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(
                adSlot, SplashAdListener(this),3000
            )
        } catch (e: RuntimeException) {
            // Synchronous exceptions are reported without marking the ad expired, and a later
            // `loadAd` may retry because priority becomes -1.
            reportFailure(JlAdException(-1, e.message ?: "开屏广告加载异常"), markExpired = false)
        } catch (e: LinkageError) {
            reportFailure(JlAdException(-1, e.message ?: "开屏广告加载异常"), markExpired = false)
        }
    }

    fun showAd(layout: FrameLayout) {
        // Each show attempt gets its own single failure report.
        showFailureReported.set(false)
        mainHandler.removeCallbacks(showTimeoutRunnable)
        val frameWidth = layout.width
        val frameHeight = layout.height
        if (expired) {
            notifyLoadFailure(JlAdException(-1, ""))
            return
        }
        // Skip showing when this ad's eCPM is below the required floor.
        val myFloor = minEcpmFloor
        // A floor of 0 turns the check off. With floor 50 and ecpm "30.5", the show fails with
        // code -2. A null or unparsable ecpm skips the check.
        if (myFloor > 0f) {
            val myEcpm = ecpm?.parseFloatOrNull()
            if (myEcpm != null && myEcpm < myFloor) {
                notifyLoadFailure(JlAdException(-2, ""))
                return
            }
        }
        val ad = splashAd
        if (ad != null) {
            // The watchdog fires after 1 second unless `notifyLoadFailure` removes it first.
            mainHandler.postDelayed(showTimeoutRunnable, 1000L)
            try {
                ad.setSplashAdListener(SplashAdListener3(this))
                val splashView = ad.splashView
                if (splashView != null) {
                    splashView.toString()
                    val parent = splashView.parent
                    // A View can have only one parent, and addView throws if the splash view is
                    // still attached elsewhere.
                    if (parent is ViewGroup) { parent.removeView(splashView) }
                    layout.removeAllViews()
                    layout.addView(splashView)
                } else {
                    notifyLoadFailure(JlAdException(-1, "开屏广告视图为空"))
                }
            } catch (e: RuntimeException) {
                notifyLoadFailure(JlAdException(-1, e.message ?: "开屏广告展示异常"))
            } catch (e: LinkageError) {
                notifyLoadFailure(JlAdException(-1, e.message ?: "开屏广告展示异常"))
            }
        } else {
            notifyLoadFailure(JlAdException(-1, "mCSJSplashAd为null"))
        }
    }

    /**
     * The compare-and-set makes only the first failure of a load attempt count, whether it comes
     * from a timeout, an exception or a listener. It also cancels the pending load timer.
     */
    fun reportFailure(error: JlAdException, markExpired: Boolean = false) {
        if (!loadFailureReported.compareAndSet(false, true)) { return }
        if (markExpired) { expired = true }
        mainHandler.removeCallbacks(loadTimeoutRunnable)
        priority = -1
        config?.onAdFailed(error)
    }

    /**
     * The first show failure per attempt wins. It cancels the show timer and sets priority to -2.
     */
    private fun notifyLoadFailure(error: JlAdException) {
        if (!showFailureReported.compareAndSet(false, true)) { return }
        mainHandler.removeCallbacks(showTimeoutRunnable)
        priority = -2
        loadCallback?.onAdFailed(error)
    }

    /**
     * The best eCPM from the mediation manager, or null when no ad is loaded.
     */
    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? = splashAd?.mediationManager?.bestEcpm

    /**
     * The eCPM of the ad that was actually shown, used as the fallback.
     */
    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? = splashAd?.mediationManager?.showEcpm

    fun isReady2(): Boolean = splashAd?.mediationManager?.isReady ?: false

    override fun getExtras(): Map<String, Any?> = emptyMap()

    /**
     * Returns an empty string when no ad is loaded. Otherwise it prints predicted and shown eCPM
     * details, the time elapsed since the inherited `timestamp`, and readiness.
     */
    override fun toString(): String {
        val ad = splashAd ?: return ""
        return buildString {
            appendLine("AdName:" + ad.mediationManager?.bestEcpm?.sdkName)
            appendLine("预测的代码位：" + ad.mediationManager?.bestEcpm?.slotId)
            appendLine("" + ad.mediationManager?.bestEcpm?.ecpm)
            appendLine("sdkName：" + ad.mediationManager?.bestEcpm?.sdkName)
            appendLine("" + ad.mediationManager?.showEcpm?.ecpm)
            appendLine("展示的代码位：" + ad.mediationManager?.showEcpm?.slotId)
            appendLine("" + MediationAdBase.Companion.formatDuration(System.currentTimeMillis() - timestamp))
            appendLine("isReady()：" + isReady2())
        }
    }

}
