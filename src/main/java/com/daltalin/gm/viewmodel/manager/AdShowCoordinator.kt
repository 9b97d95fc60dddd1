/*
 * Coordinates rewarded-video and splash ad shows for the game, allowing one show session at a
 * time, and drives ad SDK initialization. A show call claims activeSession with a fresh token by
 * CAS and registers it in ConcurrentCache. It then opens a foreground session, arms a pre-show
 * watchdog on the main-thread Handler and hands a GameVideoAdCallback to Mode4WarmupController.
 * Every teardown goes through finishSession, which moves the per-session StateCounter to 3 once,
 * and then releaseSession undoes each step. confirmShowTransition moves a session into the shown
 * state and swaps in the post-show watchdog. initialize and startInitSdk share the
 * stateLock-guarded init fields.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.AdFlowContext

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.core.AdExposureReporter
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.Analytics
import app.core.AppConfigLoader
import app.core.ConcurrentCache
import app.core.AppSettings as Constants
import com.prilarix.sdk.crypto.EncryptionUtil
import app.core.InitAttempt
import app.core.KvStore
import app.core.ReportParams
import app.core.RewardSessionTimeoutProfile
import app.core.RewardSessionWatchdog
import app.core.StateCounter
import app.core.StringDecoder
import app.core.WatchdogProfileProvider
import app.core.HostContext
import com.like.xx.AppActivity
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.app.JlApp
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import app.core.ForegroundSessionManager
import com.daltalin.gm.viewmodel.YiDunBusinessType
import com.daltalin.gm.viewmodel.YiDunViewModel
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 广告展示协调器。
 * 管理 sessionToken、防重复展示以及广告 SDK 初始化状态。
 */
class AdShowCoordinator(
    val ctx: HostContext,
    val onDetectionReport: (showLoading: Boolean, requestId: String, sceneCode: String, errorCode: String?) -> Unit,
) {
    /** 当前活跃展示会话的 sessionToken */
    val activeSession = AtomicReference<Any?>(null)

    // 当前挂起的超时 watchdog
    private val cleanupWatchdog = AtomicReference<RewardSessionWatchdog?>(null)

    // -- 初始化状态 --
    val mainHandler = Handler(Looper.getMainLooper())
    val sessionFlag = AtomicBoolean(false)
    /**
     * Guards initState, initGeneration, initTimeoutTask, initRecord and initRetryCount; initialize
     * and startInitSdk only read or write them inside synchronized(stateLock).
     */
    @JvmField val stateLock = Any()
    @JvmField var initState = AdInitState.IDLE
    /**
     * Bumped on each fresh start from IDLE or FAILED; startInitSdk compares its argument against
     * it so a start for an older generation does nothing.
     */
    @JvmField var initGeneration = 0L
    @JvmField var initTimeoutTask: Runnable? = null
    /**
     * Non-null means an attempt for the current generation has already begun, so a second
     * startInitSdk for that generation returns early.
     */
    var initRecord: InitAttempt? = null
    /**
     * attemptNo is initRetryCount + 1, and a fresh start resets it to 0, so the first attempt is
     * numbered 1.
     */
    var initRetryCount = 0


    /** 加密 ecpm，失败或为空时返回空串 */
    internal fun encryptEcpmOrEmpty(ecpm: String?): String {
        // A null ecpm is encrypted as the empty string; any runtime or linkage error from the
        // encryptor also yields "".
        return try {
            EncryptionUtil.encrypt(ecpm ?: "")
        } catch (_: RuntimeException) {
            ""
        } catch (_: LinkageError) {
            ""
        }
    }

    /** 通知游戏广告失败 */
    fun notifyAdFail(requestId: String, adScene: String, errorCode: String, errorMsg: String) {
        // The scene and error go into a JSON object that HostContext.buildMessage wraps with
        // requestId. A null listener sends nothing, and a listener of another type throws a
        // ClassCastException that the RuntimeException catch swallows.
        try {
            val params = JSONObject().apply {
                put("adScene", adScene)
                put("errorCode", errorCode)
                put("errorMsg", errorMsg)
            }
            (ctx.listener as AppActivity?)?.dispatchAdEvent("onAdFail", HostContext.buildMessage(requestId, params))
        } catch (_: RuntimeException) { } catch (_: LinkageError) { }
    }

    // ==================== 通知方法 ====================

    /**
     * 通知游戏开始广告请求。
     */
    fun notifyStartRequest() {
        // Preloading is attempted before JS is told; the message uses requestId "-1" with empty
        // params, so it is not tied to any game request.
        ctx.activity?.let { preloadAdIfReady(it) }
        (ctx.listener as AppActivity?)?.sendToJs("startRequest", JSONObject().apply {
            put("requestId", "-1")
            put("params", JSONObject())
        }.toString())
    }

    // ==================== sessionToken 管理 ====================

    private fun cancelAdTimeoutWatchdog(sessionToken: Any) {
        // Removes the pending watchdog only when it belongs to this token, so a newer session's
        // watchdog is left running. If another thread swaps the slot between get and
        // compareAndSet, the loop rereads.
        while (true) {
            val task = cleanupWatchdog.get() ?: return
            if (task.sessionToken !== sessionToken) {
                return
            }
            if (cleanupWatchdog.compareAndSet(task, null)) {
                mainHandler.removeCallbacks(task.runnable)
                return
            }
        }
    }

    // ==================== 展示流程 ====================

    fun showGameSkip5Video(
        requestId: String,
        videoScene: String,
        skip10VideoAd: String?,
        videoAuto: String?,
        scenceId: String?,
        sign: String?,
        ad_session_id: String?,
        timestamp: String?
    ) {
        // Cheap early busy check; another thread can still claim the slot after this, so the
        // compareAndSet below is the actual guard.
        val releaseToken = activeSession.get()
        if (releaseToken != null) {
            reportEvent(REPORT_BUSY, REPORT_PARAM_SKIP5)
            return
        }

        val activity = ctx.activity
        if (activity == null) {
            reportEvent(REPORT_NOACTIVITY, REPORT_PARAM_SKIP5)
            notifyAdFail(requestId, videoScene, "-1", "Activity unavailable")
            return
        }

        // A plain Any gives an identity-only token, and every later comparison uses === or !==.
        val sessionToken = Any()
        if (!activeSession.compareAndSet(null, sessionToken)) {
            reportEvent(REPORT_BUSY, REPORT_PARAM_SKIP5)
            return
        }
        // The token stays in ConcurrentCache for the life of the session; releaseSession removes
        // it.
        ConcurrentCache.cache[sessionToken] = Unit
        reportEvent(REPORT_START, REPORT_PARAM_SKIP5)

        // Per-session arbiter whose counter is read as 0 pre-show, 1 SDK shown, 2 show confirmed
        // and 3 terminated by confirmShowTransition and finishSession.
        val arbiter = StateCounter()
        // The skip5 path always asks for the non-mode4 watchdog profile.
        val profile = WatchdogProfileProvider.profileFor(false)
        val serviceToken = ForegroundSessionManager.newSession("skip5")

        // Arming fails only when postDelayed fails and the profile is not hostFallbackOnly; the
        // session is then torn down and the game gets "Watchdog unavailable".
        if (!armPreShowWatchdog(
                arbiter,
                sessionToken,
                serviceToken,
                requestId,
                videoScene,
                profile
            )
        ) {
            finishSession(
                arbiter,
                sessionToken,
                serviceToken,
                { notifyAdFail(requestId, videoScene, "-1", "Watchdog unavailable") }
            )
            return
        }

        try {
            // Null arguments become "" and the second field is always "", so ReportParams never
            // holds null.
            val params =
                ReportParams(skip10VideoAd ?: "", "", sign ?: "", ad_session_id ?: "", timestamp ?: "")
            Mode4WarmupController.showRewardFiveSecond(
                activity,
                params,
                GameVideoAdCallback(
                    this,
                    arbiter,
                    sessionToken,
                    serviceToken,
                    requestId,
                    videoScene,
                    profile,
                    activity,
                    skip10VideoAd,
                    videoAuto,
                    1
                )
            )
        } catch (_: RuntimeException) {
            // If the show call throws, the session ends here; the counter is then 3, so any later
            // finishSession from the callback or watchdog returns at once.
            finishSession(arbiter, sessionToken, serviceToken, { notifyAdFail(requestId, videoScene, "-1", "Ad show failed") })
        } catch (_: LinkageError) {
            finishSession(arbiter, sessionToken, serviceToken, { notifyAdFail(requestId, videoScene, "-1", "Ad show failed") })
        }
    }
    fun showGameMixVideo(
        requestId: String,
        videoScene: String,
        skip10VideoAd: String?,
        videoAuto: String?,
        scenceId: String?,
        sign: String?,
        ad_session_id: String?,
        timestamp: String?
    ) {
        // Read first so both the busy and the no-activity branches can report whether mode4 was
        // ready.
        val mode4Ready = Mode4WarmupController.checkMode4Ready(true)
        val existingToken = activeSession.get()
        if (existingToken != null) {
            reportEvent(REPORT_BUSY, REPORT_PARAM_KPSDK)
            // While busy, the game is told "-5" only when submitAutoInitReport returns true. A
            // false result or a thrown error returns silently without notifying the game.
            val submittedAutoInitReport = try {
                Mode4WarmupController.submitAutoInitReport(-5, mode4Ready)
            } catch (_: RuntimeException) {
                return
            } catch (_: LinkageError) {
                return
            }
            if (!submittedAutoInitReport) {
                return
            }
            notifyAdFail(requestId, videoScene, "-5", "模式4广告请求处理中")
            return
        }

        val activity = ctx.activity
        if (activity == null) {
            reportEvent(REPORT_NOACTIVITY, REPORT_PARAM_KPSDK)
            // With mode4 ready, the missing host is reported as "-10" and also submitted to the
            // mode4 controller; otherwise the game gets the generic "-1".
            if (mode4Ready) {
                Mode4WarmupController.submitAutoInitReport(-10, true)
                notifyAdFail(requestId, videoScene, "-10", "模式4广告宿主已销毁")
            } else {
                notifyAdFail(requestId, videoScene, "-1", "Activity unavailable")
            }
            return
        }

        val sessionToken = Any()
        // Lost the race to another show after the early check; handled exactly like the busy
        // branch above.
        if (!activeSession.compareAndSet(null, sessionToken)) {
            reportEvent(REPORT_BUSY, REPORT_PARAM_KPSDK)
            val submittedAutoInitReport = try {
                Mode4WarmupController.submitAutoInitReport(-5, mode4Ready)
            } catch (_: RuntimeException) {
                return
            } catch (_: LinkageError) {
                return
            }
            if (!submittedAutoInitReport) {
                return
            }
            notifyAdFail(requestId, videoScene, "-5", "模式4广告请求处理中")
            return
        }
        ConcurrentCache.cache[sessionToken] = Unit
        reportEvent(REPORT_START, REPORT_PARAM_KPSDK)

        val arbiter = StateCounter()
        // Unlike skip5, the watchdog profile depends on mode4Ready.
        val profile = WatchdogProfileProvider.profileFor(mode4Ready)
        val serviceToken = ForegroundSessionManager.newSession("reward")
        if (!armPreShowWatchdog(arbiter, sessionToken, serviceToken, requestId, videoScene, profile)) {
            finishSession(arbiter, sessionToken, serviceToken, { notifyAdFail(requestId, videoScene, "-1", "Watchdog unavailable") })
            return
        }

        // A mutable holder preset to REWARD is handed to the callback in place of the activity
        // that the skip5 path passes.
        val callbackAdId = Ref.ObjectRef<AdType>()
        callbackAdId.element = AdType.REWARD

        try {
            val params =
                ReportParams(skip10VideoAd ?: "", "", sign ?: "", ad_session_id ?: "", timestamp ?: "")
            Mode4WarmupController.showIncentiveAdWithMode(
                activity,
                params,
                GameVideoAdCallback(
                    this,
                    arbiter,
                    sessionToken,
                    serviceToken,
                    requestId,
                    videoScene,
                    profile,
                    callbackAdId,
                    videoAuto,
                    scenceId,
                    0
                ),
                mode4Ready
            )
        } catch (_: RuntimeException) {
            finishSession(arbiter, sessionToken, serviceToken, { notifyAdFail(requestId, videoScene, "-1", "Ad show failed") })
        } catch (_: LinkageError) {
            finishSession(arbiter, sessionToken, serviceToken, { notifyAdFail(requestId, videoScene, "-1", "Ad show failed") })
        }
    }

    /**
     * Ends a session at most once. If a watchdog and an SDK error both call this, the first CAS to
     * 3 wins and runs releaseSession, and the second sees 3 and returns, so fallbackCallback runs
     * once.
     */
    fun finishSession(
        arbiter: StateCounter,
        sessionToken: Any,
        serviceToken: String,
        fallbackCallback: () -> Unit
    ) {
        // 3 = 会话已终止，只有首次终止才释放会话
        while (true) {
            val state = arbiter.counter.get()
            if (state == 3) {
                return
            }
            if (arbiter.counter.compareAndSet(state, 3)) {
                break
            }
        }
        releaseSession(sessionToken, serviceToken, fallbackCallback)
    }

    fun releaseSession(
        sessionToken: Any,
        serviceToken: String,
        fallbackCallback: () -> Unit
    ) {
        // The watchdog is cancelled first so it cannot fire after release. The compareAndSet
        // clears activeSession only if it still holds this token, so a newer session is not
        // dropped. The fallback runs last, and its errors are swallowed, so all cleanup above has
        // already happened.
        cancelAdTimeoutWatchdog(sessionToken)
        activeSession.compareAndSet(sessionToken, null)
        ConcurrentCache.cache.remove(sessionToken)
        ForegroundSessionManager.stop(JlApp.mApp, serviceToken)
        try {
            fallbackCallback()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    private fun armPreShowWatchdog(
        arbiter: StateCounter,
        sessionToken: Any,
        serviceToken: String,
        requestId: String,
        videoScene: String,
        profile: RewardSessionTimeoutProfile
    ): Boolean {
        // Builds the pre-show task; the post-show task uses a different WatchdogTask constructor
        // argument order.
        val runnable = WatchdogTask(arbiter, profile, this, sessionToken, serviceToken, requestId, videoScene)
        val task = RewardSessionWatchdog(sessionToken, runnable)
        // Replaces whatever watchdog is pending, whichever session it belongs to, and unposts the
        // replaced runnable.
        val previousTask = cleanupWatchdog.getAndSet(task)
        if (previousTask != null) {
            mainHandler.removeCallbacks(previousTask.runnable)
        }

        // Both a false return from postDelayed and a thrown error count as not scheduled.
        val scheduled = try {
            mainHandler.postDelayed(runnable, profile.preShowDelayMs)
        } catch (_: RuntimeException) {
            false
        } catch (_: LinkageError) {
            false
        }
        if (scheduled) {
            return true
        }
        // Clears the slot only if it still holds this task, leaving any newer watchdog alone.
        cleanupWatchdog.compareAndSet(task, null)
        // hostFallbackOnly 时 Handler 不可用仍允许继续展示
        if (profile.hostFallbackOnly) return true
        return false
    }

    fun armPostShowCleanupWatchdog(
        arbiter: StateCounter,
        sessionToken: Any,
        serviceToken: String,
        requestId: String,
        videoScene: String,
        profile: RewardSessionTimeoutProfile
    ): Boolean {
        // Drops this session's pre-show watchdog before the post-show one replaces it.
        cancelAdTimeoutWatchdog(sessionToken)
        val runnable = WatchdogTask(this, sessionToken, arbiter, serviceToken, profile, requestId, videoScene)
        val task = RewardSessionWatchdog(sessionToken, runnable)
        // A session that is already finished or replaced gets no watchdog, and the caller sees
        // false.
        if (arbiter.isDone() || activeSession.get() !== sessionToken) {
            return false
        }
        val previousTask = cleanupWatchdog.getAndSet(task)
        if (previousTask != null) {
            mainHandler.removeCallbacks(previousTask.runnable)
        }

        val scheduled = try {
            mainHandler.postDelayed(runnable, profile.postShowDelayMs)
        } catch (_: RuntimeException) {
            false
        } catch (_: LinkageError) {
            false
        }
        // On a failed post, hostFallbackOnly lets the show continue without a watchdog while the
        // session is still live; otherwise the session is finished with "Watchdog unavailable".
        if (!scheduled) {
            cleanupWatchdog.compareAndSet(task, null)
            if (profile.hostFallbackOnly) {
                return !arbiter.isDone() && activeSession.get() === sessionToken
            }
            finishSession(arbiter, sessionToken, serviceToken, { notifyAdFail(requestId, videoScene, "-1", "Watchdog unavailable") })
            return false
        }

        // Rechecked after posting because another thread may have replaced the slot, finished the
        // session or released the token meanwhile; in that case the runnable is unposted and false
        // is returned.
        if (cleanupWatchdog.get() === task && !arbiter.isDone() && activeSession.get() === sessionToken) {
            return true
        }
        cleanupWatchdog.compareAndSet(task, null)
        mainHandler.removeCallbacks(runnable)
        return false
    }


    /**
     * initialize starts an attempt from IDLE or FAILED, returns at once while INITIALIZING, and
     * shows the startup splash when READY.
     */
    enum class AdInitState { IDLE, INITIALIZING, READY, FAILED }

    /** How a show moved a session out of pre-show (StateCounter 0 -> 2 or 1 -> 2), or that it was refused. */
    enum class ShowTransition { CROSSED_FROM_PRE_SHOW, CONFIRMED_AFTER_SDK_SHOW, REJECTED }

    companion object {
        private const val EVT_ADSDK_RESULT = 1701
        private const val EVT_ADSDK_TIMED_RESULT = 1709

        /**
         * Result codes passed to reportEvent; the REPORT_PARAM values below tell which show path
         * reported.
         */
        private const val REPORT_START = 0
        private const val REPORT_BUSY = 1
        private const val REPORT_NOACTIVITY = 2
        private const val REPORT_DISABLED = 3

        private const val REPORT_PARAM_KPSDK = 1L
        private const val REPORT_PARAM_SKIP5 = 2L
        private const val REPORT_PARAM_KP = 4L

        /**
         * Untimed event: elapsed is always 0 and the last argument 0, whereas reportTimedEvent
         * sends elapsedMs and 1.
         */
        fun reportEvent(result: Int, param: Long) {
            try {
                Analytics.tracker.report(EVT_ADSDK_RESULT, result, 0L, param, 0)
            } catch (_: RuntimeException) {
            } catch (_: LinkageError) {
            }
        }

        /**
         * 主 Activity 可见时触发广告预加载。
         * disabled / finishing / destroyed 状态下不加载。
         */
        fun preloadAdIfReady(activity: Activity) {
            // Skips a disabled app or a dying activity, then returns quietly unless the SDK
            // reports itself initialized.
            if (JlApp.mApp.isDisabled || activity.isFinishing || activity.isDestroyed) return
            try {
                if (!AdSdkFacade2.isSDKInit()) return
                Mode4WarmupController.onMainActivityVisible(activity)
            } catch (_: RuntimeException) {
            } catch (_: LinkageError) {
            }
        }

        fun reportTimedEvent(result: Int, param: Int, elapsedMs: Long) {
            try {
                Analytics.tracker.report(EVT_ADSDK_TIMED_RESULT, result, elapsedMs, param.toLong(), 1)
            } catch (_: RuntimeException) {
            } catch (_: LinkageError) {
            }
        }

        internal fun runRiskCheck(coordinator: AdShowCoordinator) {
            // The token is requested only while the stored count is below the configured limit,
            // but the count is incremented on every call. With a limit of 3, calls one to three
            // request (counts 0, 1, 2) and later calls only increment.
            val currentTimes = KvStore.getInt("check_risk", 0)
            val maxTimes = AppConfigLoader.appConfig.yidun_check_risk_count
            if (currentTimes < maxTimes) {//小于上限再检测
                YiDunViewModel().requestYiDunToken(YiDunBusinessType.REWARD_VIDEO, "", 0, null)
            }
            KvStore.putInt(currentTimes + 1, "check_risk")
        }

        /**
         * 统一 pre-show → show 状态切换。
         * 状态 CAS 与 post-show watchdog 在同一个 synchronized(arbiter) 临界区内执行。
         */
        internal fun confirmShowTransition(arbiter: StateCounter, profile: RewardSessionTimeoutProfile, coordinator: AdShowCoordinator, sessionToken: Any, serviceToken: String, requestId: String, videoScene: String,
        ): Boolean {
            // Outcomes: 0 goes to 2, arms the post-show watchdog and returns its result; 1 goes to
            // 2 and returns true without arming; 2 or 3 is rejected with false. The CAS loop
            // retries on contention because finishSession writes the counter without this lock.
            return synchronized(arbiter) {
                // 0 = pre-show，1 = SDK 已展示，2 = 已确认展示
                var transition: ShowTransition
                while (true) {
                    val state = arbiter.counter.get()
                    transition = when (state) {
                        0 -> if (arbiter.counter.compareAndSet(state, 2)) ShowTransition.CROSSED_FROM_PRE_SHOW else continue
                        1 -> if (arbiter.counter.compareAndSet(state, 2)) ShowTransition.CONFIRMED_AFTER_SDK_SHOW else continue
                        else -> ShowTransition.REJECTED
                    }
                    break
                }
                when (transition) {
                    ShowTransition.REJECTED -> false
                    ShowTransition.CONFIRMED_AFTER_SDK_SHOW -> true
                    ShowTransition.CROSSED_FROM_PRE_SHOW -> {
                        coordinator.armPostShowCleanupWatchdog(
                            arbiter, sessionToken, serviceToken, requestId, videoScene, profile
                        )
                    }
                }
            }
        }

        /** 展示开屏广告 */
        fun showStartupNotice(host: AdShowCoordinator, launchAction: String = "") {
            // Each refusal below still calls notifyStartRequest, so the game's start flow proceeds
            // whether or not a splash is shown.
            val activity = host.ctx.activity
            if (activity == null) {
                reportEvent(REPORT_NOACTIVITY, REPORT_PARAM_KP)
                host.notifyStartRequest()
                return
            }
            val controlType = Constants.getLayoutType()
            if (JlApp.mApp.isDisabled) {
                reportEvent(REPORT_DISABLED, REPORT_PARAM_KP)
                host.notifyStartRequest()
                return
            }
            // Control type 1 needs the store switch and control type 0 needs the other switch; any
            // other type skips both checks.
            if (controlType == 1 && !AppConfigLoader.appConfig.isStoreKpSwitch) {
                reportEvent(REPORT_DISABLED, REPORT_PARAM_KP)
                host.notifyStartRequest()
                return
            }
            if (controlType == 0 && !AppConfigLoader.appConfig.isXxlKpSwitch) {
                reportEvent(REPORT_DISABLED, REPORT_PARAM_KP)
                host.notifyStartRequest()
                return
            }
            // Only control type 0 limits the splash to once per app process via
            // startupNoticeShown.
            if (controlType == 0 && JlApp.mApp.startupNoticeShown) {
                reportEvent(REPORT_DISABLED, REPORT_PARAM_KP)
                host.notifyStartRequest()
                return
            }
            // Set before the SDK call, so a second call during this splash is refused for control
            // type 0.
            JlApp.mApp.startupNoticeShown = true
            reportEvent(REPORT_START, REPORT_PARAM_KP)
            // Maps launchAction to the label passed to the reporter: "" and "0" share a label, and
            // any unknown value falls to the last branch.
            val type = when (launchAction) {
                "", "0" -> "启动开屏"
                "3" -> "假" + StringDecoder.decode("xz;") + "开屏"
                "4", "5", "6" -> "通知栏开屏"
                else -> "快捷方式营销文案开屏"
            }
            AdExposureReporter.reportAdExposure(
                activity,
                type, object : AdFlowContext {
                    // The splash ends shown (onSuccess) or failed (onReward); either way the
                    // game's start request goes on.
                    override fun onSuccess(first: String?, second: String?) = host.notifyStartRequest()
                    override fun onReward(first: String?, second: String?, third: String?) = host.notifyStartRequest()
                    override fun onError2(message: String?) {}
                    override fun onClose() {}
                    override fun onShow(adType: AdType, first: String?, second: String?) {}
                    override fun onClick(first: String?, second: String?) {}
                }
            )
        }
    }

    // ==================== 初始化 ====================

    /**
     * 初始化广告 SDK，已就绪时展示启动开屏广告。
     * 这个方法可以在游戏中多次调用
     */
    fun initialize() {
        val generation: Long
        var shouldStart = false
        // State decisions happen under the lock, while showing the splash or starting the SDK
        // happens after it is released.
        synchronized(stateLock) {
            shouldStart = when (initState) {
                AdInitState.INITIALIZING -> return
                // Already initialized: the call shows the startup splash instead of initializing
                // again.
                AdInitState.READY -> {
                    generation = 0L
                    true
                }
                AdInitState.IDLE,
                AdInitState.FAILED -> {
                    // A fresh start clears the old timeout and attempt state and bumps the
                    // generation, for example from 3 to 4, so a late startInitSdk(3) finds a
                    // mismatch and returns.
                    initTimeoutTask?.let { mainHandler.removeCallbacks(it) }
                    initTimeoutTask = null
                    initRecord = null
                    initRetryCount = 0
                    initGeneration += 1
                    initState = AdInitState.INITIALIZING
                    generation = initGeneration
                    false
                }
                else -> {
                    generation = 0L
                    false
                }
            }
        }
        if (shouldStart) {
            showStartupNotice(this)
            return
        } else {
            startInitSdk(generation)
        }
    }

    fun startInitSdk(generation: Long) {
        // An attempt record is created only while INITIALIZING, for the current generation and
        // with no record yet; otherwise the method returns. startedAt uses elapsedRealtime so the
        // timing is unaffected by clock changes.
        val record = synchronized(stateLock) {
            if (initState != AdInitState.INITIALIZING || initGeneration != generation || initRecord != null) {
                null
            } else {
                InitAttempt(
                    attemptNo = initRetryCount + 1,
                    startedAt = SystemClock.elapsedRealtime()
                ).also { initRecord = it }
            }
        } ?: return

        // Marks the start of this numbered attempt with zero elapsed time.
        reportTimedEvent(100, record.attemptNo, 0L)
        val callback = AdInitCallback(manager = this, initTask = record, generation = generation)
        // Synchronous errors from init are routed into callback.onFail with "-1" and the exception
        // class name, so every failure goes through the same callback path.
        try {
            AdSdkFacade.init(JlApp.mApp, callback)
        } catch (e: RuntimeException) {
            callback.onFail("-1", e.javaClass.simpleName)
        } catch (e: LinkageError) {
            callback.onFail("-1", e.javaClass.simpleName)
        }
    }
}
