/*
 * Handles the callbacks of one reward-style ad playback and turns each one into analytics events,
 * ShellGuard reward calls and listener notifications. reportShow opens the reward flow: it creates
 * an AdCacheTracker session, registers a show anchor and gets a reward id from ShellGuard. The
 * later click, verify, cancel, close and error callbacks pass that id back. rewardState, rewardId,
 * showStarted, resultState and stateTracker.outcome are shared by callbacks that may run on
 * different threads, so they change only through compare-and-set. When active is true, the end of
 * the flow calls onFinished. Reporting and listener failures are swallowed so that they don't stop
 * the flow.
 */
package app.core

import com.garrilix.common.ad.report.AdCallbackReporter
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.common.ad.report.AdFailReporter
import com.garrilix.common.ad.report.reportCallback.RewardSuccessResolution
import com.garrilix.common.security.ShellGuard
import com.garrilix.gromore.adapter.ConvertEcpm
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * 激励视频广告控制器 - 继承[AdEventReporter]复用上报。
 */
class RewardAdController(
    private val listener: AdFlowContext?,
    sceneStr: ReportParams,
    scene: String?,
    reportParams: Array<String>?
) : AdEventReporter(sceneStr, scene, reportParams), RewardAdCallback2 {
    /**
     * A lastStamp equal to Long.MIN_VALUE means the show timing hasn't been claimed yet;
     * reportShow and resetTimer both test for it.
     */
    var timer: RequestTrace? = null
    /**
     * Chooses between trace-based timing and plain AdStats reports in reportShow and onError, and
     * gates onFinished in invokeCallback.
     */
    var active = false
    /** 流程结束时（仅 active 时）触发的回调。 */
    var onFinished: (() -> Unit)? = null

    /** 激活状态下若展示计时尚未被抢占，上报观测码 -9。 */
    fun resetTimer() {
        // Copied to a local so that a concurrent reassignment of timer can't slip in between the
        // null check and the report.
        val t = timer
        if (active && t != null && t.lastStamp.get() == Long.MIN_VALUE) {
            AdStats.reportObservation(t, -9)
        }
    }

    /** 本次展示的 reward anchor（播放展示时由 [reportShow] 赋值），播放完成后按锚点结算。 */
    internal val rewardId = AtomicLong(0L)
    /** 展示时创建的会话值，用于会话进度上报。 */
    internal val startTime = AtomicLong(0L)
    /** 奖励结果状态机，只能前进：0未结果 1已发完成 2已发未达成 3双回调分歧。 */
    private val rewardState = AtomicInteger(0)
    /** 是否已进入播放态（reportShow 中首次赋值 anchor），避免重复创建。 */
    private val showStarted = AtomicBoolean(false)
    /** 审核结果处置状态，只能前进。 */
    private val resultState = AtomicReference<String?>(null)
    /**
     * outcome records whether verify (1), cancel (2) or error (3) settled first; when exclusive is
     * set, only that first path notifies the listener.
     */
    private val stateTracker = RewardStateTracker()

    /** 奖励结果回调：推进奖励结果状态并同步到安全模块。 */
    override fun onRewardVerify(rewardType: String?, rewardName: String?, extra: String?, detail: String?, verified: Boolean) {
        // The session ping is best effort; startTime is still 0 if reportShow hasn't created a
        // session yet.
        try {
            AdCacheTracker.pingSession(startTime.get())
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
        // Moves rewardState only forward. From 0 it goes to 1 or 2 depending on verified, a
        // repeated identical result leaves it unchanged, and a contradicting result goes to 3. For
        // example, at state 1 with verified=false the target is 2, which is neither 0 nor current,
        // so next stays 3; once at 3 every call breaks at once.
        while (true) {
            val current = rewardState.get()
            var next = 3
            if (current != 3) {
                val target = if (verified) 1 else 2
                if (current == 0 || current == target) next = target
            }
            if (current == next || rewardState.compareAndSet(current, next)) break
        }
        val id = rewardId.get()
        // With no reward id yet, 0x1000000 is reported in place of a ShellGuard result; reportShow
        // replays the stored state once an id is assigned.
        val result = if (id != 0L) ShellGuard.rewardResult(id, verified) else 0x1000000
        try {
            Analytics.report(1707, if (verified) 1 else 2, 0L, result.toLong(), 0)
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
        try {
            listener?.onRewardArrived(extra)
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
    }

    override fun reportShow(adType: AdType, ecpmInfo: AdInfo) {
        val ecpm = AdEcpmInfo.Companion.capture(ecpmInfo)
        // When active, timing goes through the request trace; otherwise a plain show report is
        // sent.
        if (active) {
            val t = timer
            if (t != null) {
                val sourceName = ecpm.networkName
                try {
                    val stamp = t.lastStamp
                    val loadStart = t.startTime
                    // 原子抢占展示计时，避免并发重复上报
                    val begin = if (stamp.compareAndSet(Long.MIN_VALUE, loadStart)) loadStart else null
                    // Only the caller whose compare-and-set swaps MIN_VALUE for the trace start
                    // gets a non-null begin, so these two track calls run at most once per trace.
                    if (begin != null) {
                        val show = AdStats.toSourceCode(sourceName)
                        val token = IdCodec.encodeKey(t.serial, show)
                        AdStats.track(1711, if (show == 0) 1 else 0, 0L, token, 7)
                        val showCost = AdStats.elapsedSince(begin)
                        // Status 2 flags a trace whose start time is 0; showCost is the time
                        // elapsed since begin.
                        AdStats.track(1712, if (begin == 0L) 2 else 0, showCost, token, 7)
                    }
                } catch (ignored: RuntimeException) {
                } catch (ignored: LinkageError) {
                }
            }
        } else {
            AdStats.reportAdShow(adType, ecpm.networkName)
        }
        val showAnchor = AdEcpmInfo.Companion.captureShowAnchor(ecpmInfo, ecpm)
        // The combined priority ORs the flags of the captured info and the show anchor and becomes
        // the value of event 1702.
        val priority = ecpm.priority or showAnchor.priority
        var started = rewardId.get()
        // The rewardId check together with the showStarted compare-and-set lets only the first
        // show begin a reward flow; later shows go straight to the event report.
        if (started == 0L && showStarted.compareAndSet(false, true)) {
            // If session creation throws, startTime becomes 0, and every later session call
            // receives that 0.
            val nowMs = try {
                AdCacheTracker.createSession(toRewardType(adType))
            } catch (ignored: RuntimeException) {
                0L
            } catch (ignored: LinkageError) {
                0L
            }
            startTime.set(nowMs)
            // The anchor is registered before rewardBegin, and both calls use the same reward-type
            // code from toRewardType.
            ShellGuard.rewardShowAnchor(
                toRewardType(adType),
                showAnchor.slotId, showAnchor.requestId, showAnchor.showId, showAnchor.networkName, showAnchor.ecpm, showAnchor.encryptEcpm
            )
            val id = ShellGuard.rewardBegin(
                toRewardType(adType), ecpm.slotId, ecpm.requestId, ecpm.showId,
                ecpm.networkName, ecpm.ecpm, ecpm.encryptEcpm
            )
            // A returned id of 0 leaves rewardId at 0, so event 1702 below carries status 1.
            if (id != 0L) {
                // Winning the compare-and-set replays any verdict that onRewardVerify recorded
                // before the id existed: state 1 sends true, 2 sends false, and 3 sends both in
                // that order.
                if (rewardId.compareAndSet(0L, id)) {
                    started = id
                    val st = rewardState.get()
                    if (st == 1) {
                        ShellGuard.rewardResult(id, true)
                    } else if (st == 2) {
                        ShellGuard.rewardResult(id, false)
                    } else if (st == 3) {
                        ShellGuard.rewardResult(id, true)
                        ShellGuard.rewardResult(id, false)
                    }
                } else {
                    // Losing the compare-and-set means an id is already stored, so the new one is
                    // cancelled with reason 0 and the stored id is used instead.
                    ShellGuard.rewardCancel(id, 0)
                    started = rewardId.get()
                }
            }
        }
        reportEvent(1702, if (started != 0L) 0 else 1, priority.toLong(), adType)
        try {
            // Calls the parent's reportShow explicitly; if it fails, the listener is still
            // notified.
            super<AdEventReporter>.reportShow(adType, ecpm)
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
        listener?.let { l ->
            try {
                l.onShow(adType, ecpm.ecpm, ecpm.showId)
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }
        }
    }

    override fun reportClick(adType: AdType, ecpmInfo: ConvertEcpm) {
        try {
            AdCacheTracker.advanceSession(startTime.get())
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
        // The mask keeps the low 23 bits of the ShellGuard value and drops the high status bits
        // that other paths read through 0xf000000.
        reportEvent(1703, ShellGuard.rewardEvent(rewardId.get(), 1) and 0x7fffff, 0L, adType)
        try {
            super<AdEventReporter>.reportClick(adType, ecpmInfo)
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
    }

    override fun onClose(adType: AdType, ecpmInfo: AdInfo) {
        try {
            AdCacheTracker.checkSession(startTime.get())
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
        // Closing settles the ShellGuard flow and then ends the flow through invokeCallback,
        // whatever the verify outcome was.
        val all = ShellGuard.rewardClose(rewardId.get()) and 0x7fffff
        reportEvent(1706, all, 0L, adType)
        invokeCallback()
    }

    /**
     * 验证奖励并根据结果执行相应逻辑。
     *
     * @param ecpmInfo 广告信息
     */
    override fun verifyReward(adType: AdType, ecpmInfo: AdInfo) {
        try {
            AdCacheTracker.finishSession(startTime.get())
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
        val result = AdEcpmInfo.Companion.capture(ecpmInfo)
        // strategy carries a status in the bits masked by 0xf000000, and the full value goes out
        // as event 1707's value.
        val strategy = ShellGuard.rewardVerifyAndConsume(
            rewardId.get(), toRewardType(adType),
            result.slotId, result.requestId, result.showId, result.networkName, result.ecpm, result.encryptEcpm
        )
        reportEvent(1707, 0, strategy.toLong(), adType)
        // 高位状态：未知取值按 0x1000000 处理，0x3000000 表示丢弃
        val status = strategy and 0xf000000
        // For example, a strategy of 0x5000123 masks to 0x5000000; that status is not one of the
        // listed values, so it becomes 0x1000000 and goes on to the outcome check.
        val normalized = if (status != 0 && status != 0x1000000 && status != 0x2000000 && status != 0x3000000) 0x1000000 else status
        val resolution = if (normalized == 0x3000000) {
            RewardSuccessResolution.DROP
        } else {
            // Claims outcome 1 if nothing has settled yet; with exclusive set, a flow already
            // settled by cancel or error drops this success.
            val first = stateTracker.outcome.compareAndSet(0, 1)
            if (stateTracker.exclusive && !first) RewardSuccessResolution.DROP else RewardSuccessResolution.FORWARD
        }
        when (resolution) {
            RewardSuccessResolution.FORWARD -> {
                // The order is timer observation, then listener success, then the FINISH report,
                // then the finish callback.
                resetTimer()
                listener?.let { l ->
                    try {
                        l.onSuccess(result.ecpm, result.showId)
                    } catch (ignored: RuntimeException) {
                    } catch (ignored: LinkageError) {
                    }
                }
                try {
                    val rewardStatus = RewardStatusChecker.resolveStatus(strategy)
                    AdCallbackReporter.report(result, adType, AdEvent.FINISH, reportInfo, buildAdKey(adType), rewardStatus)
                } catch (ignored: RuntimeException) {
                } catch (ignored: LinkageError) {
                }
                invokeCallback()
            }
            RewardSuccessResolution.DENY -> {
                resetTimer()
                listener?.let { l ->
                    try {
                        l.onReward("RG_DENY", "reward verification denied", result.showId)
                    } catch (ignored: RuntimeException) {
                    } catch (ignored: LinkageError) {
                    }
                }
                val rewardStatus = ShellGuard.rewardVerifyReportEcpm(result.showId, result.ecpm)
                val stage = RewardStatusChecker.resolveStatus(rewardStatus)
                if (stage != "stable") {
                    updateState(adType, result, stage)
                }
                invokeCallback()
            }
            RewardSuccessResolution.SUPERSEDE -> {
                val stage = ReviewStage.higher("review", RewardStatusChecker.resolveStatus(strategy))
                updateState(adType, result, stage ?: "review")
            }
            else -> {}
        }
    }

    /** 提升审核结果处置状态（仅允许前进），达到新级别时上报 FINISH。 */
    fun updateState(adType: AdType, result: AdEcpmInfo, stage: String) {
        // ReviewStage.higher picks the later of the two stages. When the result equals the current
        // stage, nothing advances and nothing is reported. A lost compare-and-set retries against
        // the new value, so each successful advance reports FINISH exactly once.
        while (true) {
            val current = resultState.get()
            val next = ReviewStage.higher(current, stage)
            if (next == current) return
            if (resultState.compareAndSet(current, next)) {
                try {
                    AdCallbackReporter.report(result, adType, AdEvent.FINISH, reportInfo, buildAdKey(adType), stage)
                } catch (ignored: RuntimeException) {
                } catch (ignored: LinkageError) {
                }
                return
            }
        }
    }

    override fun onCancel(adType: AdType, info: ConvertEcpm?) {
        try {
            AdCacheTracker.finishSession(startTime.get())
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
        // Cancel passes reason 1 to ShellGuard; a masked status of 0x3000000 suppresses both the
        // listener and the finish callback.
        val reason = ShellGuard.rewardCancel(rewardId.get(), 1)
        reportEvent(1705, reason and 0x7fffff, 1L, adType)
        val status = reason and 0xf000000
        val normalized = if (status != 0 && status != 0x1000000 && status != 0x2000000 && status != 0x3000000) 0x1000000 else status
        if (normalized != 0x3000000) {
            // Claims outcome 2. When info is given, the listener hears through onClick with its
            // ecpm and showId; otherwise both arguments are null.
            val first = stateTracker.outcome.compareAndSet(0, 2)
            if (!stateTracker.exclusive || first) {
                resetTimer()
                val result = info?.let { AdEcpmInfo.Companion.capture(it) }
                listener?.let { l ->
                    try {
                        l.onClick(if (result == null) null else result.ecpm, if (result == null) null else result.showId)
                    } catch (ignored: RuntimeException) {
                    } catch (ignored: LinkageError) {
                    }
                }
                invokeCallback()
            }
        }
    }

    override fun onError(adType: AdType, code: String?, msg: String?) {
        // active is read once, so the dismiss report here and the observation report below agree
        // even if the field changes in between.
        val isActive = active
        if (!isActive) {
            // A null code, or one that parseIntOrNull can't read, stays -1. Parsed numbers are
            // clamped, so "2500000" becomes 1000000.
            var codeInt = -1
            if (code != null) {
                val parsed = code.parseIntOrNull()
                if (parsed != null) codeInt = parsed.coerceIn(-1000000, 1000000)
            }
            AdStats.reportAdDismiss(adType, codeInt)
        }
        try {
            AdCacheTracker.finishSession(startTime.get())
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
        // Error passes reason 2 to ShellGuard, and event 1708 carries the clamped code as its
        // status and the masked reason as its value.
        val reason = ShellGuard.rewardCancel(rewardId.get(), 2)
        var codeInt = -1
        if (code != null) {
            val parsed = code.parseIntOrNull()
            if (parsed != null) codeInt = parsed.coerceIn(-1000000, 1000000)
        }
        reportEvent(1708, codeInt, (reason and 0x7fffff).toLong(), adType)
        val status = reason and 0xf000000
        val normalized = if (status != 0 && status != 0x1000000 && status != 0x2000000 && status != 0x3000000) 0x1000000 else status
        if (normalized != 0x3000000) {
            // Claims outcome 3; with exclusive set, an earlier verify or cancel suppresses all the
            // reporting and notification below.
            val first = stateTracker.outcome.compareAndSet(0, 3)
            if (!stateTracker.exclusive || first) {
                if (isActive) {
                    val errCode = AdErrorMapper.mapErrorCode(code, msg)
                    // Only an active controller maps the error to an observation code on its
                    // timer.
                    AdStats.reportObservation(timer, errCode)
                }
                try {
                    AdFailReporter.reportFail(supportTypes, adType, code, msg, buildAdKey(adType))
                } catch (ignored: RuntimeException) {
                } catch (ignored: LinkageError) {
                }
                listener?.let { l ->
                    try {
                        l.onReward(code, msg, null)
                    } catch (ignored: RuntimeException) {
                    } catch (ignored: LinkageError) {
                    }
                }
                // 错误码 -5 且提示为模式4请求处理中时，流程尚未结束
                val code2 = if (code == null) null else code.trim().parseIntOrNull()
                // code2 is parsed after trimming, and the message must match exactly; only -5
                // combined with this text keeps the flow open.
                val messageMatch = msg == "模式4广告请求处理中"
                if (!(code2 != null && code2 == -5 && messageMatch)) {
                    invokeCallback()
                }
            }
        }
    }

    /** Reports a reward-flow event (17xx) with this controller's ad type as its category. */
    @JvmName("reportFlowEvent")
    private fun reportEvent(eventId: Int, status: Int, value: Long, adType: AdType) {
        // The JvmName gives this method a different JVM name from the companion's static
        // reportEvent, whose parameter types would otherwise produce the same signature.
        try {
            AdStats.track(eventId, status, 0L, value, AdStats.dimOf(adType))
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
    }

    fun invokeCallback() {
        // An inactive controller never fires onFinished, so the close, verify, cancel and error
        // paths end without a callback.
        if (!active) return
        try {
            onFinished?.invoke()
        } catch (ignored: RuntimeException) {
        } catch (ignored: LinkageError) {
        }
    }

    companion object {
        /** 奖励类型编码：激励视频。 */
        private const val REWARD_TYPE_VIDEO = 1
        /** 奖励类型编码：插屏。 */
        private const val REWARD_TYPE_INTERSTITIAL = 2
        /** 奖励类型编码：双激励视频。 */
        private const val REWARD_TYPE_REWARD_VIDEO = 3

        /** 广告类型 → 上报类型编码。 */
        @JvmStatic
        fun toRewardType(type: AdType?): Int = when (type) {
            // Any other type, and null, maps to 0.
            AdType.REWARD -> REWARD_TYPE_VIDEO
            AdType.INTERFULL -> REWARD_TYPE_INTERSTITIAL
            AdType.REWARD_REWARD -> REWARD_TYPE_REWARD_VIDEO
            else -> 0
        }

        @JvmStatic
        fun reportEvent(eventId: Int, errorCode: Int, value: Long, adType: AdType?) {
            // Unlike the instance method, this version reports through Analytics and passes the
            // reward-type code as the last argument.
            val type = toRewardType(adType)
            try {
                Analytics.report(eventId, errorCode, 0L, value, type)
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }
        }
    }
}
