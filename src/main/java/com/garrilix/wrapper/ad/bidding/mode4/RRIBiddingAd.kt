/*
 * Runs a one-shot show of a combined reward and interstitial-full bid. show() captures the
 * application context, registers a lifecycle watcher on the host Application and launches runShow
 * on the main dispatcher. runShow loads a ranked candidate batch through BiddingAdLoader and
 * records whether the interstitial-full candidate should be shown later. It then drives an
 * OrchestratedShow whose six step lambdas check the candidate, acquire its lease, bind the winner,
 * commit the session, call the SDK show and hand off the lease. The recorded winner backs
 * getExtras, the ecpm getters and getTimestamp, and this class reports its own failures to
 * primaryListener through notifyFail with negative codes.
 */
package com.garrilix.wrapper.ad.bidding.mode4

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import app.core.ActivityLifecycleHook
import app.core.AdCachePolicy
import app.core.AdEventListener4
import app.core.ClaimRegistry
import app.core.CounterHolder
import app.core.GromoreAdDelegate
import app.core.GromoreAdEventForwarder
import app.core.HostActivityWatcher
import app.core.JlInterstitialFullAd
import app.core.JlRewardAd
import app.core.KvStore
import app.core.LifecycleListener
import app.core.Marker16
import app.core.MediationAdBase
import app.core.Mode4DiagnosticReporter
import app.core.Mode4ManagedCandidate
import app.core.OrchestratedShow
import app.core.WinnerRecord
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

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
     * Lets the body of show() run at most once per instance; any later call returns silently, with
     * no callback.
     */
    private val showStarted = AtomicBoolean(false)
    @Volatile
    internal var primaryListener: AdEventListener4? = null
    @Volatile
    internal var secondaryListener: AdEventListener4? = null

    /**
     * Set in show() before the coroutine starts; while it is null, tryShowInterFull returns
     * without acting.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Weak reference to the interstitial-full ad from the last load, handed to InterFullAdHelper;
     * it reads as null if nothing loaded or the ad was collected.
     */
    private var interFullAdRef: WeakReference<JlInterstitialFullAd>? = null

    /**
     * Before a winner is recorded this yields an empty map, as it also does when the winner's
     * extras are null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getExtras(): Map<String, Any> =
        winnerAd()?.getExtras() as Map<String, Any>? ?: emptyMap()

    /** The ad of the recorded winner, if any. */
    private fun winnerAd(): MediationAdBase? = bindingHolder.currentWinner()?.candidate as? MediationAdBase

    /**
     * Set to true inside the launched coroutine, before runShow, and not reset anywhere in this
     * class; tryShowInterFull does nothing until it is true.
     */
    private var isForeground: Boolean = false
    /**
     * The counter starts at 0. The fourth step moves it 0→1 and show() moves it 0→2 when the host
     * is already gone; because both use compareAndSet from 0, at most one of these transitions
     * succeeds.
     */
    internal val showState = CounterHolder()
    /**
     * Lets tryShowInterFull reach InterFullAdHelper at most once.
     */
    private val showGuard = AtomicBoolean(false)
    /**
     * Winner slot, filled only through compareAndSet in prepareWinner and checked again in the
     * first step.
     */
    internal val bindingHolder = ClaimRegistry()
    /**
     * Holds the ranked-candidate count from the last load and is passed to reportWinner.
     */
    private var retryCount = 0
    /**
     * True when the interstitial-full candidate has a comparable value but is not ranked first; it
     * allows a non-forced tryShowInterFull to proceed.
     */
    private var pendingShow: Boolean = false
    /**
     * True when the batch's interstitial-full snapshot held a JlInterstitialFullAd.
     */
    private var isInterFullLoaded: Boolean = false
    /** The placement id (showId) of the recorded winner. */
    @Volatile
    private var winnerAdUnitId: String? = null

    /**
     * Entry point. It fails with -4 if no application context can be read and with -10 if the host
     * is already finishing; otherwise the rest runs in a coroutine.
     */
    fun show(activity: Activity) {
        if (!showStarted.compareAndSet(false, true)) {
            return
        }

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
        // Held weakly, so a suspended load does not keep the Activity reachable; runShow checks it
        // again after loading.
        val activityRef = WeakReference(activity)

        // Main.immediate starts the launch at once when the caller is already on the main thread.
        // The scope is cancelled either in runShow's finally block or directly below.
        val helperJob = SupervisorJob()
        val scope = CoroutineScope(helperJob + Dispatchers.Main.immediate)
        val app = try {
            activity.application
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
        // If the Application cannot be read or registration throws, the hook is null and the show
        // goes ahead without lifecycle tracking.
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
        // The host is checked after registration, so the watcher is always unregistered. Moving
        // the counter to 2 makes the fourth step's 0→1 transition fail later, and -10 is reported
        // only if this call won the transition.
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
        scope.launch {
            // Set before the bidding show, so tryShowInterFull can act once a winner is shown.
            isForeground = true
            runShow(ctx, activityRef, hook, scope)
        }
    }

    /**
     * Like getPrimaryEcpmInfo and getTimestamp, this returns null, or 0, until prepareWinner has
     * bound an ad.
     */
    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? =
        winnerAd()?.getFallbackEcpmInfo()

    override fun getTimestamp(): Long = winnerAd()?.getTimestamp() ?: 0L

    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? =
        winnerAd()?.getPrimaryEcpmInfo()

    /**
     * Shows only whether a winner is bound and its candidate kind, never the ad itself.
     */
    override fun toString(): String {
        val binding = bindingHolder.currentWinner()
        return "RRIBiddingAd(bound=${binding != null}, kind=${binding?.snapshot?.kind})"
    }

    /**
     * Acts only when foreground, when forced or pendingShow is set, when a context exists, and
     * only for the first call that passes these checks. A rejected non-forced call leaves
     * showGuard false, so a later forced call can still act. Once the guard is set it stays set,
     * even if showInterFull throws, because exceptions are swallowed.
     */
    fun tryShowInterFull(force: Boolean) {
        if (!isForeground || (!force && !this.pendingShow)) return
        val ctx = appContext ?: return
        if (!showGuard.compareAndSet(false, true)) return

        try {
            val cacheKey = AdCachePolicy.Companion.mode4InterFull(cacheId)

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
     * Listener exceptions are swallowed, so a failing callback cannot stop runShow's cleanup.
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
        // COMPLETED reports nothing, SHOW_THREW maps to -3, NO_WINNER to -1, and the four pre-show
        // rejections share -2.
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

    /**
     * Suspending body of the show. It loads, records interstitial-full state, re-checks the host,
     * runs the orchestration and maps the outcome to a callback.
     */
    internal suspend fun runShow(
        applicationContext: Context,
        activityRef: WeakReference<Activity>,
        lifecycleRegistration: ActivityLifecycleHook?,
        scope: CoroutineScope,
    ) {
        try {
            val batch = BiddingAdLoader.load(
                cacheId,
                rewardPlacementId1,
                rewardPlacementId2,
                interFullPlacementId,
                applicationContext,
                extras,
                showSession,
                isRequestCurrent,
                isCacheGenerationCurrent,
            )
            // For example, three ranked candidates make retryCount 3 in the winner report.
            retryCount = batch.rankedCandidates.size

            val interSnapshot = batch.snapshotFor(Mode4CandidateKind.INTERFULL)
            val interFullAd = interSnapshot?.value as? JlInterstitialFullAd
            interFullAdRef = interFullAd?.let { WeakReference(it) }
            isInterFullLoaded = interFullAd != null
            // Example: if the interstitial has a comparable value and a reward ranks first, this
            // is true; if the interstitial ranks first, or has no value, it is false.
            pendingShow =
                interSnapshot?.comparableValue != null && batch.firstKind() !=
                    Mode4CandidateKind.INTERFULL

            val activity = activityRef.get()
            // The load may suspend while the host closes; in that case the batch is closed with
            // null and -10 is reported instead of showing.
            if (activity == null || !isActivityAlive(activity)) {
                batch.close(null)
                notifyFail(-10, "模式4广告宿主已销毁")
                return
            }
            val outcome = runShow(activity, batch).execute()

            handleShowOutcome(outcome)
        } catch (e: CancellationException) {
            throw e
        } catch (_: RuntimeException) {
            notifyFail(-4, "模式4广告内部异常")
        } catch (_: LinkageError) {
            notifyFail(-4, "模式4广告内部异常")
        } finally {
            unregisterLifecycle(lifecycleRegistration)
            scope.cancel()
        }
    }

    private fun runShow(activity: Activity, batch: Mode4CandidateBatch): OrchestratedShow {
        // Each step lambda returns false to reject the candidate, and most rejections report a
        // lease or expiry event on the owner first.
        return OrchestratedShow(
            batch = batch,
            first = { owner ->
                if (!isActivityAlive(activity)) {
                    false
                } else if (
                    !try {
                        // Needs the request to be current and extras["userId"] to be a String
                        // equal to KvStore.getUid(). Null extras, a non-String id or a thrown
                        // error all fail here with lease event 4.
                        isRequestCurrent() && run {
                            val userId = extras?.get("userId")
                            val currentUid = KvStore.getUid()
                            userId is String && userId == currentUid
                        }
                    } catch (_: RuntimeException) {
                        false
                    } catch (_: LinkageError) {
                        false
                    }
                ) {
                    owner.reportLeaseEvent(4)
                    false
                } else {
                    val snapshot =
                        owner.candidate
                    val ad = snapshot.value as MediationAdBase
                    val kind = snapshot.kind
                    val adUnitId = ad.adUnitId
                    val isRewardad = ad is JlRewardAd
                    val codeId = when (ad) {
                        is JlRewardAd -> ad.codeId
                        is JlInterstitialFullAd -> ad.codeId
                        else -> null
                    }
                    val kindMatches = when (kind) {
                        Mode4CandidateKind.REWARD_PRIMARY,
                        Mode4CandidateKind.REWARD_SECONDARY,
                        -> isRewardad
                        Mode4CandidateKind.INTERFULL -> ad is JlInterstitialFullAd
                    }
                    // The snapshot must be ready, the ad unit id non-blank, the SDK codeId equal
                    // to the lease's placement id and the ad type consistent with the kind;
                    // otherwise event 3.
                    if (!snapshot.ready || adUnitId.isNullOrBlank() || codeId != owner.lease.key.placementId ||
                        !kindMatches
                    ) {
                        owner.reportLeaseEvent(3)
                        return@OrchestratedShow false
                    } else {
                        // SDK readiness. When it fails, expiry event 2 carries the age if the load
                        // time is plausible: loaded 1000 with now 4000 gives 3000, while loaded 0
                        // gives null.
                        val ready = if (ad is JlRewardAd) ad.isReady3() else (ad as JlInterstitialFullAd).isAdReady()
                        if (!ready) {
                            val loaded = ad.timestamp
                            val now = SystemClock.elapsedRealtime()
                            owner.reportExpiryEvent(2, if (loaded > 0L && loaded <= now) now - loaded else null)
                            return@OrchestratedShow false
                        }
                        if (ad is JlInterstitialFullAd) {
                            // An interstitial must still report the same host show id as its ad
                            // unit id.
                            if (ad.hostShowId != adUnitId) {
                                owner.reportLeaseEvent(3)
                                return@OrchestratedShow false
                            }
                        }
                        val loaded = ad.timestamp
                        val now = SystemClock.elapsedRealtime()
                        // The load time must be positive, unchanged since the snapshot was taken
                        // and not later than now; otherwise event 3.
                        if (!(loaded > 0L && loaded == snapshot.timestamp && loaded <= now)) {
                            owner.reportLeaseEvent(3)
                            return@OrchestratedShow false
                        }
                        // Hard expiry per kind from the cache policy. With a limit of 60000, an
                        // age of 60001 is rejected with expiry event 1, while an age of exactly
                        // 60000 passes.
                        val limit = when (kind) {
                            Mode4CandidateKind.REWARD_PRIMARY,
                            Mode4CandidateKind.REWARD_SECONDARY,
                            -> AdCachePolicy.Companion.mode4Reward(cacheId).guard.hardExpireAgeMs
                            Mode4CandidateKind.INTERFULL -> AdCachePolicy.Companion.mode4InterFull(cacheId).guard.hardExpireAgeMs
                        }
                        val age = now - loaded
                        if (age > limit) {
                            owner.reportExpiryEvent(1, age)
                            return@OrchestratedShow false
                        }
                        val binding = bindingHolder.currentWinner()
                        // Before binding, the candidate passes only if no winner id was ever
                        // stored.
                        if (binding == null) {
                            return@OrchestratedShow winnerAdUnitId == null
                        }
                        val winner = bindingHolder.winner
                            .get()
                        // Once bound, the stored record must refer to this same owner, snapshot
                        // and ad object, and its show id must match both winnerAdUnitId and the
                        // binding; otherwise event 3.
                        val ownerMatches = winner != null && winner.owner === owner &&
                            winner.snapshot === snapshot && winner.candidate === ad &&
                            winner.showId == ad.adUnitId
                        val stillCurrent = ownerMatches &&
                            winnerAdUnitId == binding.showId && ad.adUnitId == binding.showId
                        if (!stillCurrent) {
                            owner.reportLeaseEvent(3)
                        }
                        stillCurrent
                    }
                }
            },
            second = {
                if (!it.acquired.get()) {
                    if (it.lease.currentState() != CandidateLeaseState.SELECTED) {
                        it.reportLeaseEvent(5)
                        false
                    } else {
                        val acquired = it.leaseGate.canStart(it.lease)
                        if (acquired) {
                            it.acquired.set(true)
                        } else if (it.lease.currentState() ==
                            CandidateLeaseState.SELECTED
                        ) {
                            it.reportLeaseEvent(3)
                        }
                        acquired
                    }
                } else {
                    true
                }
            },
            third = {
                prepareWinner(it)
            },
            fourth = {
                val prepared = try {
                    // A guard that throws counts as false, and in that case no failure callback is
                    // sent.
                    commitShowSessionGuard()
                } catch (_: RuntimeException) {
                    false
                } catch (_: LinkageError) {
                    false
                }
                if (!prepared) {
                    false
                } else if (showState.counter.compareAndSet(0, 1)) {
                    val before = it.lease.currentState()
                    val leased = it.leaseGate.canClose(it.lease)
                    if (!leased) it.reportLeaseEvent(if (before == CandidateLeaseState.SELECTED) 3 else 5)
                    if (leased) {
                        try {
                            statsTracker?.onResume()
                        } catch (_: RuntimeException) {
                        } catch (_: LinkageError) {
                        }
                        true
                    } else {
                        notifyFail(-4, "模式4广告内部异常")
                        false
                    }
                } else {
                    notifyFail(-4, "模式4广告内部异常")
                    false
                }
            },
            fifth = {
                with(it) {
                    val snapshot = candidate
                    // Kind codes for reportWinner: 1 for primary reward, 2 for secondary reward, 3
                    // for interstitial.
                    val kind = when (snapshot.kind) {
                        Mode4CandidateKind.REWARD_PRIMARY -> 1
                        Mode4CandidateKind.REWARD_SECONDARY -> 2
                        Mode4CandidateKind.INTERFULL -> 3
                    }
                    val price = try {
                        snapshot.comparableValue?.toDouble()
                    } catch (_: ArithmeticException) {
                        null
                    }
                    try {
                        (showSession as? Mode4DiagnosticReporter)?.reportWinner(kind, retryCount, price)
                    } catch (_: RuntimeException) {
                    } catch (_: LinkageError) {
                    }
                    // Forcing here bypasses pendingShow, so an interstitial winner first goes
                    // through InterFullAdHelper with its cache key.
                    if (snapshot.kind == Mode4CandidateKind.INTERFULL) tryShowInterFull(true)
                    val shown = when (val ad = candidate.value) {
                        is JlRewardAd -> ad.showAd(activity, true)
                        is JlInterstitialFullAd -> ad.showAd(activity, true)
                        else -> throw IllegalStateException("unsupported mode4 winner")
                    }
                    // An unsupported ad type, or a showAd that returns false, is turned into an
                    // IllegalStateException, and onPause is then skipped.
                    if (!shown) throw IllegalStateException("mode4 SDK show was not invoked")
                    try {
                        statsTracker?.onPause()
                    } catch (_: RuntimeException) {
                    } catch (_: LinkageError) {
                    }
                }
            },
            sixth = {
                val binding = it.lease
                val before = binding.currentState()
                val commitHandoff = it.leaseGate.canOpen(binding)
                if (!commitHandoff) {
                    // When canOpen fails, event 5 is reported if the lease was not SHOW_INVOKED
                    // before and is not CONSUMED now; every other failure reports event 6.
                    it.reportLeaseEvent(
                        if (before != CandidateLeaseState.SHOW_INVOKED &&
                            binding.currentState() != CandidateLeaseState.CONSUMED
                        ) 5 else 6,
                    )
                }
                commitHandoff
            },
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun prepareWinner(owner: Mode4ManagedCandidate): Boolean {
        val snapshot = owner.candidate
        val ad = snapshot.value as MediationAdBase
        val showId = ad.adUnitId?.takeIf { it.isNotBlank() } ?: return false
        val winner = WinnerRecord(
            owner = owner,
            snapshot = snapshot,
            candidate = snapshot.value,
            showId = showId,
        )
        val slot = bindingHolder.winner
        val existing = slot.get()
        if (existing == null) {
            // Retry only while the slot is still empty; a competing winner makes this attempt fail.
            var stored: Boolean
            // If another record lands first, the loop stops and this attempt fails; calling again
            // with an identical record is accepted as already bound.
            do {
                stored = slot.compareAndSet(null, winner)
            } while (!stored && slot.get() == null)
            if (!stored) return false
        } else if (existing.owner !== owner || existing.snapshot !== snapshot ||
            existing.candidate !== snapshot.value || existing.showId != showId
        ) {
            return false
        }
        // Stored before the listener is asked, so it stays set even when onBeforeAdShow vetoes the
        // show.
        winnerAdUnitId = showId
        // A missing listener, or one that returns true, lets the show proceed; only an explicit
        // false blocks it.
        if (primaryListener?.onBeforeAdShow(ad) != false) {
            when (ad) {
                is JlRewardAd -> {
                    // The delegate receives this instance, so SDK reward events go through this
                    // class.
                    ad.adListener = GromoreAdDelegate(false, this, ad, GromoreAdType.REWARD_REWARD)
                   return true
                }



                is JlInterstitialFullAd -> {
                    ad.listener = GromoreAdEventForwarder(ad, this, GromoreAdType.INTERFULL)
                    return true
                }

                else -> Unit
            }
        }
        return false
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * COMPLETED, SHOW_THREW and NO_WINNER count as terminal; the four pre-show rejections do
         * not.
         */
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
         * A thrown error counts as not alive, so a host in an unknown state is treated as gone.
         */
        private fun isActivityAlive(activity: Activity): Boolean = try {
            !activity.isFinishing && !activity.isDestroyed
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }

        /**
         * Null is a no-op, and errors are swallowed so this cleanup in finally never throws.
         */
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
