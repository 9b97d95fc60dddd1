package com.garrilix.wrapper.ad.bidding.mode4

import android.app.Activity
import android.content.Context
import app.core.ActivityLifecycleHook
import app.core.AdCachePolicy
import app.core.AdEventListener4
import app.core.ClaimRegistry
import app.core.CounterHolder
import app.core.HostActivityWatcher
import app.core.JlInterstitialFullAd
import app.core.LifecycleListener
import app.core.Marker16
import app.core.MediationAdBase
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 模式四融合广告（激励视频与插屏）。
 */
class RRIBiddingAd(
    private val cacheId: Long,
    private val rewardPlacementId1: String,
    private val rewardPlacementId2: String,
    private val interFullPlacementId: String,
    private val extras: MutableMap<String, Any>?,
    private val showSession: Marker16?,
    private val statsTracker: LifecycleListener?,
    private val commitShowSessionGuard: () -> Boolean,
    private val isRequestCurrent: () -> Boolean,
    private val isCacheGenerationCurrent: () -> Boolean,
) : MediationAdBase() {

    /**
     * show() runs at most once per instance. A second call returns without any callback.
     */
    private val showStarted = AtomicBoolean(false)
    @Volatile
    internal var primaryListener: AdEventListener4? = null
    @Volatile
    internal var secondaryListener: AdEventListener4? = null

    @Volatile
    private var appContext: Context? = null

    private var interFullAdRef: WeakReference<JlInterstitialFullAd>? = null

    override fun getExtras(): Map<String, Any> =
        bindingHolder.current?.delegate?.getExtras() ?: emptyMap()

    private var isForeground: Boolean = false
    /**
     * counter states: 0 = initial, 1 = show attempted, 2 = finished. Each failure path transitions
     * with compareAndSet, so at most one path reports a destroyed host.
     */
    internal val showState = CounterHolder()
    private val showGuard = AtomicBoolean(false)
    internal val bindingHolder = ClaimRegistry(1)
    private var retryCount = 0
    private var pendingShow: Boolean = false

    fun show(activity: Activity) {
        if (!showStarted.compareAndSet(false, true)) {
            return
        }

        // If the context lookup fails, this reports -4 before any scope or lifecycle callback
        // exists, so there is nothing to clean up.
        val ctx = try {
            activity.applicationContext
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
        if (ctx == null) {
            notifyFail(-4, "模式4广告内部异常")
            return
        }
        appContext = ctx
        val activityRef = WeakReference(activity)

        val helperJob = SupervisorJob()
        // Main.immediate runs the launched block right away when show() is already on the main
        // thread. Otherwise it is posted.
        val scope = CoroutineScope(helperJob + Dispatchers.Main.immediate)
        val app = try {
            activity.application
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
        // hook is null when the application is unavailable or registration throws. The show still
        // proceeds, just without lifecycle watching.
        val hook = app?.let {
            val watcher = HostActivityWatcher(WeakReference(activity), this, it, scope)
            try {
                it.registerActivityLifecycleCallbacks(watcher)
                ActivityLifecycleHook(it, watcher)
            } catch (e: RuntimeException) {
                null
            } catch (e: LinkageError) {
                null
            }
        }
        // The hook is already registered at this point, so this exit must unregister it and cancel
        // the scope.
        if (!isActivityAlive(activity)) {
            // 仍处于初始状态时直接转为销毁状态
            val transitioned = showState.counter.compareAndSet(0, 2)
            unregisterLifecycle(hook)
            scope.cancel()
            if (transitioned) {
                notifyFail(-10, "模式4广告宿主已销毁")
            }
            return
        }
        scope.launch { handleShowLifecycle(activityRef, hook) }
    }

    /**
     * 展示任务：校验宿主 Activity，展示当前绑定的广告并回调结果。
     */
    private suspend fun handleShowLifecycle(
        activityRef: WeakReference<Activity>,
        hook: ActivityLifecycleHook?,
    ) {
        // This is set before the host check. tryShowInterFull only does anything once it is true.
        isForeground = true
        try {
            val activity = activityRef.get()
            if (activity == null || !isActivityAlive(activity)) {
                if (showState.counter.compareAndSet(0, 2)) {
                    notifyFail(-10, "模式4广告宿主已销毁")
                }
                return
            }

            val boundAd = bindingHolder.current?.active
            // NO_WINNER is decided before the counter moves, but it is still terminal below.
            val outcome = if (boundAd == null) {
                Mode4ShowOutcome.NO_WINNER
            } else if (!showState.counter.compareAndSet(0, 1)) {
                Mode4ShowOutcome.PRE_SHOW_REJECTED
            } else {
                try {
                    boundAd.show(activity)
                    Mode4ShowOutcome.COMPLETED
                } catch (e: RuntimeException) {
                    Mode4ShowOutcome.SHOW_THREW
                } catch (e: LinkageError) {
                    Mode4ShowOutcome.SHOW_THREW
                }
            }

            // The failure is reported first. Listeners are cleared only afterwards, so the
            // callback still reaches them.
            handleShowOutcome(outcome)
            // Non-terminal outcomes leave the counter and listeners as they are, so a later
            // attempt can still report.
            if (outcome.isTerminal()) {
                showState.counter.set(2)
                secondaryListener = null
                primaryListener = null
            }
        } finally {
            // This runs on every exit, including coroutine cancellation, so the watcher never
            // outlives the show task.
            unregisterLifecycle(hook)
        }
    }

    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? =
        bindingHolder.current?.delegate?.getFallbackEcpmInfo()

    override fun getTimestamp(): Long = bindingHolder.current?.delegate?.getTimestamp() ?: 0L

    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? =
        bindingHolder.current?.delegate?.getPrimaryEcpmInfo()

    override fun toString(): String {
        val binding = bindingHolder.current
        return "RRIBiddingAd(bound=${binding != null}, kind=${binding?.candidate?.kind})"
    }

    fun tryShowInterFull(force: Boolean) {
        // Without force, this also needs pendingShow. Either way, the ad must already be in the
        // foreground.
        if (!isForeground || (!force && !this.pendingShow)) return
        val ctx = appContext ?: return
        // showGuard is never reset, so the interstitial is attempted at most once per instance,
        // even if the helper throws.
        if (!showGuard.compareAndSet(false, true)) return

        try {
            val cacheKey = AdCachePolicy.Companion.mode4InterFull(cacheId)

            // The weak reference may be cleared. null is then passed to the helper.
            val ad = interFullAdRef?.get()
            InterFullAdHelper.showInterFull(
                interFullPlacementId,
                ctx,
                extras,
                cacheKey,
                force,
                ad,
                isCacheGenerationCurrent,
                showSession,
            )
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /**
     * Only the primary listener is told. This does nothing once listeners are cleared, and
     * listener exceptions are swallowed.
     */
    fun notifyFail(code: Int, message: String) {
        try {
            primaryListener?.onFail(code, message)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /**
     * 按展示结果回调对应的失败信息。
     */
    private fun handleShowOutcome(outcome: Mode4ShowOutcome) {
        // Codes: -1 no ad, -2 pre-show check failed, -3 show threw.
        when (outcome) {
            Mode4ShowOutcome.COMPLETED -> Unit
            Mode4ShowOutcome.SHOW_THREW -> notifyFail(-3, "模式4广告展示异常")
            Mode4ShowOutcome.NO_WINNER -> {
                notifyFail(-1, "模式4暂无可展示广告")
            }
            Mode4ShowOutcome.PRE_SHOW_BLOCKED,
            Mode4ShowOutcome.PRE_SHOW_REJECTED,
            Mode4ShowOutcome.PREPARATION_REJECTED,
            Mode4ShowOutcome.MARK_SHOW_REJECTED,
            -> notifyFail(-2, "模式4广告展示前校验失败")
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        private fun Mode4ShowOutcome.isTerminal(): Boolean = when (this) {
            Mode4ShowOutcome.COMPLETED,
            Mode4ShowOutcome.SHOW_THREW,
            Mode4ShowOutcome.NO_WINNER,
            -> true
            Mode4ShowOutcome.PRE_SHOW_BLOCKED,
            Mode4ShowOutcome.PRE_SHOW_REJECTED,
            Mode4ShowOutcome.PREPARATION_REJECTED,
            Mode4ShowOutcome.MARK_SHOW_REJECTED,
            -> false
        }

        /**
         * An activity that throws while being queried counts as not alive.
         */
        private fun isActivityAlive(activity: Activity): Boolean = try {
            !activity.isFinishing && !activity.isDestroyed
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }

        private fun unregisterLifecycle(hook: ActivityLifecycleHook?) {
            if (hook == null) return
            try {
                hook.application.unregisterActivityLifecycleCallbacks(hook.callbacks)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }
}
