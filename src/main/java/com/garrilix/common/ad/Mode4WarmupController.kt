/*
 * Shows reward, interstitial, feed, banner and splash ads, and runs two background preload paths
 * on the main-thread handler. The Mode 4 path starts in warmupForActivity. It stores one
 * WarmupSession in currentRuntime, and scheduleWarmupStep then posts runWarmupTick at most once at
 * a time. Each tick checks the configuration, plan generation, placements and host again, then
 * submits, advances, retries or defers one stage, and finally tries an optional splash preload
 * before finishRuntime marks the session COMPLETE. Recovery signals pass through onRecoverySignal,
 * which cancels, defers, ignores, resumes or restarts that session. When Mode 4 is not ready,
 * startAutoInit runs the legacy auto-init chain instead, guarded by autoInitGeneration, while
 * markRequest and loadSplashAd stamp the cooldowns that canTriggerWarmup enforces.
 */
package com.garrilix.common.ad

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.core.AdConfigLoader
import app.core.AdFlowContext
import app.core.AdIdProvider
import app.core.RequestTrace
import app.core.AdSdkFacade2
import app.core.AdStats
import app.core.Analytics
import app.core.AppConfigLoader
import app.core.BackgroundWork
import app.core.DiagnosticEvent
import app.core.GdtConstants
import app.core.Mode4WarmupConfiguration
import app.core.Mode4WarmupPlan
import app.core.Mode4WarmupPolicy
import app.core.Mode4WarmupScheduleInput
import app.core.PlanGenerationCounter
import app.core.ExplicitRewardRequest
import app.core.ReportParams
import app.core.ReportingAdListener
import app.core.RewardAdController
import app.core.AndroidUtils
import app.core.ThreadBudget
import app.core.ThreadCounter
import app.core.ThreadPressure
import app.core.UserManager
import app.core.WarmupSession
import com.garrilix.common.ad.mode.IncentiveMode
import com.garrilix.common.ad.mode.Mode4WarmupPressure
import com.garrilix.common.ad.mode.Mode4WarmupRecoveryDecision
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal
import com.garrilix.common.ad.mode.Mode4WarmupRuntimeState
import com.garrilix.common.ad.mode.Mode4WarmupScheduleDecision
import com.garrilix.common.ad.mode.Mode4WarmupStageKind
import com.garrilix.common.ad.report.AdLauncher
import com.garrilix.common.diagnostic.Mode4DiagnosticAdapterKind
import com.garrilix.common.diagnostic.Mode4DiagnosticConfigurationFallback
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/** Shows incentive, interstitial, feed and splash ads and runs the Mode 4 warmup. */
object Mode4WarmupController {
  /**
   * The one warmup session this object drives. Scheduling, ticking, finishing and clearing all
   * compare a session to this field by identity, so once it is replaced or cleared, every runnable
   * still queued for the old session does nothing.
   */
  var currentRuntime: WarmupSession? = null
  /**
   * Warmup ticks, legacy preload stage tasks, recovery signals and thread hops are all posted
   * here. removeCallbacks on this handler is how a session's pending tick is cancelled.
   */
  val mainHandler = Handler(Looper.getMainLooper())
  /**
   * SCHEDULED or LOADING means a legacy chain is in flight. resetAutoInit cancels such a chain,
   * and startAutoInit uses these states to drop a second start for the same activity.
   */
  val autoInitState = AtomicReference(AutoInitState.IDLE)
  /**
   * Elapsed-realtime stamp set by markRequest. canTriggerWarmup blocks warmup loads for 30 s after
   * it unless the recovery boundary lets the cooldown be skipped.
   */
  val lastRequestTime = AtomicLong(0L)
  /**
   * Number of markRequest calls so far. resumeWarmup copies it into session.startTime so
   * canTriggerWarmup can tell whether any new request happened since the recovery started.
   */
  val requestCounter = AtomicLong(0L)
  /**
   * Set by loadSplashAd. canTriggerWarmup blocks warmup for 3 s after it.
   */
  val splashRequestTime = AtomicLong(0L)
  /**
   * Stamp of the last successful legacy chain. startAutoInit skips a new chain within 30 s of it,
   * and resetAutoInit zeroes it to remove that skip.
   */
  val lastAutoInitTime = AtomicLong(0L)
  /**
   * Bumped for every new legacy chain and every cancellation. finishAutoInit ignores calls
   * carrying an older value, and reportAutoInitStageOnce folds it into its dedup key.
   */
  @JvmField val autoInitGeneration = AtomicLong(0L)
  /**
   * Start of the current legacy chain, read by remainingCooldownMs to time stage reports.
   */
  val autoInitStartTime = AtomicLong(0L)
  /**
   * Keys already logged by reportAutoInitStageOnce. Cleared whenever a chain starts, finishes or
   * is reset, so each chain reports afresh.
   */
  val reportedKeys: ConcurrentHashMap.KeySetView<Long, Boolean> = ConcurrentHashMap.newKeySet()
  /**
   * Explicit reward preload requests keyed by placement id. schedulePreloadRetry drops an entry
   * when its post fails, and resetAutoInit clears them all.
   */
  val scheduledTasks = ConcurrentHashMap<String, ExplicitRewardRequest>()
  /**
   * Its counter is advanced by warmupForActivity for each new plan. isCurrent tells ticks and
   * signals whether a session's plan is still the latest one.
   */
  val planGenerator = PlanGenerationCounter(23)
  /**
   * Activity that started the in-flight legacy chain, held weakly so the chain cannot keep it
   * alive. Volatile because startAutoInit replaces the reference while other code reads it.
   */
  @Volatile var autoInitActivity: WeakReference<Activity?> = WeakReference(null)

  /**
   * Thread headroom that computeWarmupBudget adds on top of the handoff thread count when it
   * raises the soft and hard limits.
   */
  private const val SDK_WORKER_SLACK = 24

  /** Ad kinds of the auto-init preload stages. */
  enum class PreloadKind {
    PRIMARY_REWARD,
    SECONDARY_REWARD,
    OPTIONAL_INTERSTITIAL,
    OPTIONAL_SPLASH
  }

  /** Where the legacy auto-init chain stands. */
  enum class AutoInitState {
    IDLE,
    SCHEDULED,
    LOADING,
    READY,
    FAILED
  }

  /** Releases the SDK's Mode 4 generation, ignoring SDK failures. */
  fun releaseMode4Generation() {
    try {
      AdSdkFacade2.leaveMode4Generation()
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
  }

  /**
   * The host must hold window focus unless the last recovery signal was SDK_SHOW_INVOKED, then the
   * request and splash cooldowns must have passed. Example: lastLoad 100000, now 115000, no skip,
   * difference 15000 falls within 0 until 30000, so the result is false.
   */
  fun canTriggerWarmup(session: WarmupSession, activity: Activity, now: Long): Boolean {
    if (session.lastSignal != Mode4WarmupRecoverySignal.SDK_SHOW_INVOKED && !activity.hasWindowFocus()) return false
    val lastLoad = lastRequestTime.get()
    val completionBoundary = session.startTime
    // The request cooldown is skipped only while no request happened since the recorded boundary.
    val skipsCooldown = completionBoundary > 0L && requestCounter.get() == completionBoundary
    // The range test ignores a negative difference, so a stamp later than now never blocks. A zero
    // stamp means no request has been made yet.
    if (!skipsCooldown && lastLoad > 0L && now - lastLoad in 0 until 30000L) return false
    val lastSplash = splashRequestTime.get()
    if (lastSplash > 0L && now - lastSplash in 0 until 3000L) return false
    return true
  }

  /**
   * A positive count gives backoff delays: counts 1 to 6 wait 1500 ms, count 8 gives waves 3 and
   * 4500 ms, and count 11 or more caps at 6 × 1500 = 9000 ms. With count 0 the delay depends on
   * the stage kind: 600 ms for the primary reward, and the budget's secondary or optional stage
   * delay for the others.
   */
  fun preloadDelay(kind: PreloadKind, budget: ThreadBudget, index: Int, count: Int): Long {
    if (count > 0) {
      if (count <= 6) return 1500L
      val waves = count - 5
      return ((if (waves <= 6) waves else 6) * 1500L).coerceAtMost(10000L)
    }
    if (index == 0 && kind == PreloadKind.PRIMARY_REWARD) return 600L
    return when (kind) {
      PreloadKind.PRIMARY_REWARD -> 600L
      PreloadKind.SECONDARY_REWARD -> budget.secondaryStageDelayMs
      PreloadKind.OPTIONAL_INTERSTITIAL,
      PreloadKind.OPTIONAL_SPLASH -> budget.optionalStageDelayMs
    }
  }

  /** Smallest non-negative value of the two; a negative [candidate] leaves [current] unchanged. */
  fun minIgnoringNegative(current: Int, candidate: Int): Int {
    // Example: current -1 and candidate 300 gives 300, current 250 and candidate 300 gives 250,
    // and candidate -1 keeps current. The result is used to keep the lowest thread-count reading
    // as the session's baseline slot.
    if (candidate >= 0) {
      return if (current < 0) candidate else minOf(current, candidate)
    }
    return current
  }

  @JvmStatic
  fun logWarmupEvent(code: Int, phase: Int, budget: Int, elapsedMs: Long) {
    try {
      Analytics.instance.report(1701, code, elapsedMs.coerceAtLeast(0L), phase.toLong(), budget)
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
  }

  /**
   * Returns the normalized id the first time it is seen and "0" otherwise. Example: primary "a"
   * then secondary "a" resolve to "a" and "0". "0" is the no-placement marker read by
   * reportPlacementResolution and fromEligiblePlacements.
   */
  fun dedupPlacement(id: String?, seen: HashSet<String>): String =
      normalizeId(id)?.takeIf { seen.add(it) } ?: "0"

  /**
   * Returns true only when the app config exists, its incentiveBidding maps to
   * DUAL_REWARD_INTERFULL, and the SDK confirms reward-reward-interstitial bidding support. When
   * reportEmpty is set, each rejection emits a resolution and configuration diagnostic pair with
   * its fallback reason, and analytics failures cannot change the result.
   */
  fun checkMode4Ready(reportEmpty: Boolean): Boolean {
    val config = AppConfigLoader.appConfig
    if (config == null) {
      if (reportEmpty) {
        val mode = IncentiveMode.LEGACY_OR_INVALID
        val fallback = Mode4DiagnosticConfigurationFallback.INVALID_OR_EMPTY_MODE
        try {
          val analytics = Analytics.instance
          if (analytics.isEnabled()) {
            emitDiagnostic(analytics, DiagnosticEvent.resolution(mode, false, false, false, 0))
            emitDiagnostic(
              analytics,
              DiagnosticEvent.configuration(mode, Mode4DiagnosticAdapterKind.UNKNOWN, false, fallback),
            )
          }
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
      }
      return false
    }
    val incentiveBidding = config.incentiveBidding
    // Any server value that matches none of the four known modes counts as LEGACY_OR_INVALID.
    val mode = when (incentiveBidding) {
      IncentiveMode.SINGLE.serverValue -> IncentiveMode.SINGLE
      IncentiveMode.DUAL_REWARD.serverValue -> IncentiveMode.DUAL_REWARD
      IncentiveMode.SERVER_AB_SENTINEL.serverValue -> IncentiveMode.SERVER_AB_SENTINEL
      IncentiveMode.DUAL_REWARD_INTERFULL.serverValue -> IncentiveMode.DUAL_REWARD_INTERFULL
      else -> IncentiveMode.LEGACY_OR_INVALID
    }
    if (mode != IncentiveMode.DUAL_REWARD_INTERFULL) {
      if (reportEmpty) {
        // Only legacy or invalid values and SERVER_AB_SENTINEL produce diagnostics. SINGLE and
        // DUAL_REWARD return false without reporting.
        val fallback = when (mode) {
          IncentiveMode.LEGACY_OR_INVALID ->
            Mode4DiagnosticConfigurationFallback.INVALID_OR_EMPTY_MODE
          IncentiveMode.SERVER_AB_SENTINEL ->
            Mode4DiagnosticConfigurationFallback.SERVER_AB_SENTINEL
          else -> null
        }
        if (fallback != null) {
          try {
            val analytics = Analytics.instance
            if (analytics.isEnabled()) {
              // A placement counts as eligible for the report only when adSwitch is 1 and
              // isUse_mix_ad is "1".
              val hasEligiblePlacement = config.adSwitch == 1 && config.isUse_mix_ad == "1"
              emitDiagnostic(analytics, DiagnosticEvent.resolution(mode, hasEligiblePlacement, false, false, 0))
              emitDiagnostic(
                analytics,
                DiagnosticEvent.configuration(mode, Mode4DiagnosticAdapterKind.UNKNOWN, false, fallback),
              )
            }
          } catch (e: RuntimeException) {
          } catch (e: LinkageError) {
          }
        }
      }
      return false
    }
    // An SDK exception is treated like a false answer and reported as CAPABILITY_UNAVAILABLE. The
    // return inside each catch leaves checkMode4Ready itself.
    val adapterVerified =
        try {
          AdSdkFacade2.supportsRewardRewardInterstitialBidding()
        } catch (e: RuntimeException) {
          if (reportEmpty) {
            try {
              val analytics = Analytics.instance
              if (analytics.isEnabled()) {
                val hasEligiblePlacement = config.adSwitch == 1 && config.isUse_mix_ad == "1"
                emitDiagnostic(analytics, DiagnosticEvent.resolution(mode, hasEligiblePlacement, false, false, 0))
                emitDiagnostic(
                  analytics,
                  DiagnosticEvent.configuration(
                    mode,
                    Mode4DiagnosticAdapterKind.UNKNOWN,
                    false,
                    Mode4DiagnosticConfigurationFallback.CAPABILITY_UNAVAILABLE,
                  ),
                )
              }
            } catch (e1: RuntimeException) {
            } catch (e1: LinkageError) {
            }
          }
          return false
        } catch (e: LinkageError) {
          if (reportEmpty) {
            try {
              val analytics = Analytics.instance
              if (analytics.isEnabled()) {
                val hasEligiblePlacement = config.adSwitch == 1 && config.isUse_mix_ad == "1"
                emitDiagnostic(analytics, DiagnosticEvent.resolution(mode, hasEligiblePlacement, false, false, 0))
                emitDiagnostic(
                  analytics,
                  DiagnosticEvent.configuration(
                    mode,
                    Mode4DiagnosticAdapterKind.UNKNOWN,
                    false,
                    Mode4DiagnosticConfigurationFallback.CAPABILITY_UNAVAILABLE,
                  ),
                )
              }
            } catch (e1: RuntimeException) {
            } catch (e1: LinkageError) {
            }
          }
          return false
        }
    if (!adapterVerified && reportEmpty) {
      try {
        val analytics = Analytics.instance
        if (analytics.isEnabled()) {
          val hasEligiblePlacement = config.adSwitch == 1 && config.isUse_mix_ad == "1"
          emitDiagnostic(analytics, DiagnosticEvent.resolution(mode, hasEligiblePlacement, false, false, 0))
          emitDiagnostic(
            analytics,
            DiagnosticEvent.configuration(
              mode,
              Mode4DiagnosticAdapterKind.UNKNOWN,
              false,
              Mode4DiagnosticConfigurationFallback.CAPABILITY_UNAVAILABLE,
            ),
          )
        }
      } catch (e: RuntimeException) {
      } catch (e: LinkageError) {
      }
    }
    return adapterVerified
  }

  /**
   * Rejects padded ids rather than trimming them. Example: " a" gives null, and "a" stays "a".
   */
  fun normalizeId(id: String?): String? =
      id?.takeIf { it.isNotBlank() && it != "0" && it == it.trim() }

  /**
   * The posted task holds the activity weakly so the queue never keeps it alive, and it skips the
   * prefetch if the host finished in the meantime.
   */
  fun postRewardPrefetch(activity: Activity, adId: String) {
    val reference = WeakReference(activity)
    mainHandler.post {
      val host = reference.get() ?: return@post
      if (host.isFinishing || host.isDestroyed) return@post
      AdSdkFacade2.cacheRewardAd(host, adId, null)
    }
  }

  /**
   * Example: retry 0 or 1 gives 1500 ms, 3 gives 4500 ms, and 9 is clamped to 6, giving 9000 ms.
   */
  fun retryDelay(retry: Int): Long =
      (retry.coerceIn(1, 6) * 1500L).coerceAtMost(10000L)

  /**
   * With the CQP switch off, the listener gets an immediate onSuccess with nulls, so it must be
   * non-null here. Otherwise markRequest stamps the warmup cooldown, the ecpm skip threshold from
   * a non-null app config travels as an extra, and the load is counted before the SDK shows the
   * ad.
   */
  fun showInterstitialAd(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) {
    if (!GdtConstants.Companion.isCQPAdSwitch()) {
      listener!!.onSuccess(null, null)
      return
    }
    val placementId = AdIdProvider.getCqpAdId()
    val placementIds = arrayOf(placementId)
    markRequest()
    val extras = hashMapOf(
      "interstitial_ecpm_skip_threshold" to AppConfigLoader.appConfig!!.jiliad_cqp_ecpm_skip_threshold,
    )
    AdStats.reportAdLoad(AdType.INTERFULL)
    AdSdkFacade2.showInterstitialAd(
      activity, placementId, extras, ReportingAdListener(listener, reportParamsBean, placementIds),
    )
  }

  /**
   * The reward switch gates both reward ids, and the CQP switch gates the full-screen id. A null
   * result means no usable configuration, which makes runWarmupTick and warmupForActivity drop the
   * runtime.
   */
  fun buildEligiblePlacements(): Mode4WarmupConfiguration? {
    val rewardEnabled = GdtConstants.Companion.isRewardAdSwitch()
    val interEnabled = GdtConstants.Companion.isCQPAdSwitch()
    return Mode4WarmupConfiguration.fromEligiblePlacements(
        if (rewardEnabled) AdIdProvider.getRewardAdId() else null,
        if (rewardEnabled) AdIdProvider.getRewardAdId2() else null,
        if (interEnabled) AdIdProvider.getFullScreenAdId() else null,
    )
  }

  /** Milliseconds since the current auto-init cycle started, or 0 when none has started. */
  fun remainingCooldownMs(now: Long = SystemClock.elapsedRealtime()): Long {
    // Example: a mark of 1000 and now 4500 gives 3500. A now earlier than the mark gives 0.
    val mark = autoInitStartTime.get()
    return if (mark > 0L) (now - mark).coerceAtLeast(0L) else 0L
  }

  /**
   * Maps the event's fields onto Analytics.report's positional arguments, with 0 in the long value
   * slot. It does not catch anything, so every caller wraps it.
   */
  fun emitDiagnostic(analytics: Analytics, event: DiagnosticEvent) {
    analytics.report(
      event.eventCode,
      event.argument0,
      0L,
      event.castleId,
      event.argument1,
    )
  }

  /**
   * Restarts the stage walk at stage 0, and only for the session that is still current. It rebinds
   * the host, cancels any pending tick, zeroes the counters and sets recoveryCycle, which makes
   * staggerDelay use 750 ms. It also records the signal and ready mask for finishRuntime's
   * reconcile diagnostic.
   */
  fun resumeWarmup(
      session: WarmupSession,
      activity: Activity,
      signal: Mode4WarmupRecoverySignal,
      readyMask: Int,
  ) {
    if (currentRuntime !== session) return
    rebindRuntime(session, activity)
    // The pending runnable must be removed and the field nulled together. Otherwise
    // scheduleWarmupStep would refuse to post a new tick, and the old runnable would still match.
    session.pendingTask?.let(mainHandler::removeCallbacks)
    session.pendingTask = null
    session.createdAt = SystemClock.elapsedRealtime()
    session.stage = 0
    session.count = 0
    session.stageStartedAtMs = 0L
    session.retry = 0
    session.failures = 0
    session.splashRetry = 0
    session.finishedAtMs = 0L
    session.recoveryCycle = true
    session.lastSignal = signal
    session.scoreSnapshot = readyMask
    session.stepIndex = 0
    session.recoverySignal = null
    // For terminal signals, the current request count becomes the cooldown boundary. Example:
    // recorded 7 lets canTriggerWarmup skip the 30 s cooldown until markRequest raises the count
    // to 8.
    session.startTime =
        if (signal == Mode4WarmupRecoverySignal.AD_TERMINAL ||
            signal == Mode4WarmupRecoverySignal.SDK_SHOW_INVOKED) requestCounter.get() else 0L
    session.runtimeState = Mode4WarmupRuntimeState.ACTIVE
    // After AD_TERMINAL the first tick waits 500 ms. Every other signal ticks immediately.
    scheduleWarmupStep(
        session,
        when (signal) {
          Mode4WarmupRecoverySignal.AD_TERMINAL -> 500L
          else -> 0L
        },
    )
  }

  /**
   * Hides the container when the dialog feed switch is off. Otherwise it refreshes
   * AdIdProvider.adIdConfig from the cached config and passes an empty feed id when none is
   * configured.
   */
  fun showNativeFeedAd(
      activity: Activity,
      adContainer: FrameLayout,
      listener: AdFlowContext?,
      reportParamsBean: ReportParams,
  ) {
    if (!GdtConstants.Companion.isDialogFeedAdSwitch()) {
      adContainer.visibility = View.GONE
      return
    }
    val bean = AdConfigLoader.cachedConfig
    AdIdProvider.adIdConfig = bean
    val feedId =
        if (bean != null && bean.aid_list != null &&
            !TextUtils.isEmpty(AdIdProvider.adIdConfig.aid_list.feed_id)) {
          AdIdProvider.adIdConfig.aid_list.feed_id
        } else {
          ""
        }
    AdStats.reportAdLoad(AdType.FEED)
    AdSdkFacade2.showNativeAd(
      activity, feedId, adContainer, null, ReportingAdListener(listener, reportParamsBean, arrayOf(feedId)),
    )
  }

  /**
   * Stage order is primary reward, secondary reward (only under reward-reward bidding),
   * interstitial and splash. The interstitial stage is always added, using the full-screen id
   * under reward bidding and the CQP id otherwise. Each action captures its id at build time.
   */
  fun buildAutoInitStages(): ArrayList<PreloadStage> {
    val stages = ArrayList<PreloadStage>(4)
    if (GdtConstants.Companion.isRewardRewardBiddingSwitch()) {
      val primaryId = AdIdProvider.getRewardAdId()
      val secondaryId = AdIdProvider.getRewardAdId2()
      stages.add(
        PreloadStage(
          PreloadKind.PRIMARY_REWARD, primaryId,
          action = { activity: Activity -> AdSdkFacade2.cacheRewardAd(activity, primaryId, null) },
        ),
      )
      stages.add(
        PreloadStage(
          PreloadKind.SECONDARY_REWARD, secondaryId,
          action = { activity: Activity -> AdSdkFacade2.cacheRewardAd(activity, secondaryId, null) },
        ),
      )
    } else if (GdtConstants.Companion.isRewardAdSwitch()) {
      val primaryId = AdIdProvider.getRewardAdId()
      stages.add(
        PreloadStage(
          PreloadKind.PRIMARY_REWARD, primaryId,
          action = { activity: Activity -> AdSdkFacade2.cacheRewardAd(activity, primaryId, null) },
        ),
      )
    }
    val interstitialId =
        if (GdtConstants.Companion.isRewardBiddingSwitch()) AdIdProvider.getFullScreenAdId() else AdIdProvider.getCqpAdId()
    stages.add(
      PreloadStage(
          PreloadKind.OPTIONAL_INTERSTITIAL,
          action = { activity: Activity -> AdSdkFacade2.cacheInterstitialAd(activity, interstitialId, null) },
        ),
    )
    if (GdtConstants.Companion.isStoreSplashAdSwitch()) {
      val splashId = AdIdProvider.getSplashAdId()
      stages.add(
        PreloadStage(
          PreloadKind.OPTIONAL_SPLASH,
          action = { activity: Activity -> AdSdkFacade2.cacheSplashAd(activity, splashId, null) },
        ),
      )
    }
    return stages
  }

  /**
   * Builds the candidate mask from resolved ids, where "0" means excluded, and emits one
   * resolution event plus up to three fallbacks. Example: primary "a", secondary "a", interfull
   * "b" give mask REWARD1|INTERFULL and the duplicate flag, so DUPLICATE_OR_CONFLICTING_PLACEMENT
   * is emitted.
   */
  fun reportPlacementResolution(
      hasEligiblePlacement: Boolean,
      traceId: Int,
      primaryId: String?,
      primaryResolved: String,
      secondaryId: String?,
      secondaryResolved: String,
      interfullId: String?,
      interfullResolved: String,
  ) {
    try {
      val analytics = Analytics.instance
      if (analytics.isEnabled()) {
        val rewardBiddingSwitch = GdtConstants.Companion.isRewardBiddingSwitch()
        var candidateMask =
            if (primaryResolved != "0") Mode4WarmupStageKind.REWARD1.candidateMask else 0
        if (secondaryResolved != "0") {
          candidateMask = candidateMask or Mode4WarmupStageKind.REWARD2.candidateMask
        }
        if (interfullResolved != "0") {
          candidateMask = candidateMask or Mode4WarmupStageKind.INTERFULL.candidateMask
        }
        // A configured placement that resolved to "0" was a duplicate of an earlier one.
        val duplicate =
            normalizeId(primaryId) != null && primaryResolved == "0" ||
                normalizeId(secondaryId) != null && secondaryResolved == "0" ||
                normalizeId(interfullId) != null && interfullResolved == "0"
        emitDiagnostic(
          analytics,
          DiagnosticEvent.resolution(
            IncentiveMode.DUAL_REWARD_INTERFULL, rewardBiddingSwitch, true, true, candidateMask, traceId,
          ),
        )
        if (!hasEligiblePlacement) {
          emitFallback(analytics, Mode4DiagnosticConfigurationFallback.NO_ELIGIBLE_CANDIDATE, traceId)
        }
        if (duplicate) {
          emitFallback(analytics, Mode4DiagnosticConfigurationFallback.DUPLICATE_OR_CONFLICTING_PLACEMENT, traceId)
        }
        if (rewardBiddingSwitch) {
          emitFallback(analytics, Mode4DiagnosticConfigurationFallback.LEGACY_MIX_CONFLICT, traceId)
        }
      }
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
  }

  fun aliveOrNull(activity: Activity?): Activity? =
      if (activity == null || activity.isFinishing || activity.isDestroyed) null else activity

  /**
   * Keeps at most one pending tick per session. It refuses to post for a session that is no longer
   * current, not ACTIVE, or already has a tick waiting, so repeated calls just fold into the
   * pending one.
   */
  fun scheduleWarmupStep(session: WarmupSession, delayMs: Long) {
    if (
        currentRuntime !== session ||
            session.runtimeState != Mode4WarmupRuntimeState.ACTIVE ||
            session.pendingTask != null
    ) {
      return
    }
    // lateinit lets the runnable capture itself, so runWarmupTick can check that it is still the
    // session's pending task.
    lateinit var runnable: Runnable
    runnable = Runnable { runWarmupTick(session, runnable) }
    session.pendingTask = runnable
    try {
      if (mainHandler.postDelayed(runnable, delayMs.coerceAtLeast(0L))) return
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
    // If the post fails or throws, the session becomes DEFERRED. It stays parked until
    // onRecoverySignal or warmupForActivity resumes it.
    if (session.pendingTask === runnable) {
      session.pendingTask = null
      session.runtimeState = Mode4WarmupRuntimeState.DEFERRED
    }
  }

  /**
   * Minimum gap after the previous stage's submission before this stage may start. require throws
   * IllegalArgumentException for concurrency outside 1..2, while computeRuntimeProfile only
   * produces 1 or 2. Example: a fresh cycle with concurrency 2 waits 2000 ms before REWARD2.
   */
  fun staggerDelay(
      session: WarmupSession,
      kind: Mode4WarmupStageKind,
  ): Long {
    val concurrency = session.budget.mode4MaxConcurrentWaterfalls
    val recoveryCycle = session.recoveryCycle
    require(concurrency in 1..2) { "mode4 background concurrency must be one or two" }
    if (kind == Mode4WarmupStageKind.REWARD1) return 0L
    if (recoveryCycle || concurrency == 1) return 750L
    return when (kind) {
      Mode4WarmupStageKind.REWARD1 -> 0L
      Mode4WarmupStageKind.REWARD2 -> 2000L
      Mode4WarmupStageKind.INTERFULL -> 1500L
    }
  }

  /**
   * Runs when either switch is on, showing the reward id and full-screen id together through
   * AndroidUtils with a RewardAdController. markRequest stamps the warmup cooldown first.
   */
  fun showMode4Interstitial(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) {
    if (!GdtConstants.Companion.isRewardAdSwitch() && !GdtConstants.Companion.isCQPAdSwitch()) {
      listener!!.onSuccess(null, null)
      return
    }
    val rewardAdId = AdIdProvider.getRewardAdId()
    val interFullAdId = AdIdProvider.getFullScreenAdId()
    val placementIds = arrayOf(rewardAdId, interFullAdId)
    markRequest()
    val extras = HashMap<String, String>()
    extras["userId"] = UserManager.instance().readUid()
    AdStats.reportAdLoad(AdType.REWARD_INTERFULL)
    AndroidUtils.showRewardInterstitialAd(
      AdSdkFacade2, activity, rewardAdId, interFullAdId,
      RewardAdController(listener, reportParamsBean, "", placementIds),
    )
  }

  /**
   * When enabled, it resolves placements the same way showMode4Ad does and reports them under a
   * new trace, followed by the observation code. It returns true whenever enabled, even if
   * reporting threw.
   */
  fun submitAutoInitReport(code: Int, enabled: Boolean): Boolean {
    if (!enabled) return false
    try {
      val flow = AdStats.createTimestamp()
      val rewardAdSwitch = GdtConstants.Companion.isRewardAdSwitch()
      val cqpAdSwitch = GdtConstants.Companion.isCQPAdSwitch()
      val seen = HashSet<String>(3)
      val primaryId = if (rewardAdSwitch) AdIdProvider.getRewardAdId() else null
      val secondaryId = if (rewardAdSwitch) AdIdProvider.getRewardAdId2() else null
      val interfullId = if (cqpAdSwitch) AdIdProvider.getFullScreenAdId() else null
      val primaryResolved = if (rewardAdSwitch) dedupPlacement(primaryId, seen) else "0"
      val secondaryResolved = if (rewardAdSwitch) dedupPlacement(secondaryId, seen) else "0"
      val interfullResolved = if (cqpAdSwitch) dedupPlacement(interfullId, seen) else "0"
      reportPlacementResolution(
        seen.isNotEmpty(), flow.serial,
        primaryId, primaryResolved, secondaryId, secondaryResolved, interfullId, interfullResolved,
      )
      AdStats.reportObservation(flow, code)
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
    return true
  }

  /**
   * runWarmupTick and warmupForActivity compare this value with session.splashPlacement to notice
   * that the splash placement changed.
   */
  fun getSplashPlacement(): String? {
    if (!GdtConstants.Companion.isStoreSplashAdSwitch()) return null
    return normalizeId(AdIdProvider.getSplashAdId())
  }

  /**
   * Stage kinds missing from the plan are sent as "0". The SDK mask is ANDed with
   * plan.candidateMask so only planned stages count, and an SDK failure gives 0, meaning nothing
   * is ready.
   */
  fun readyMask(plan: Mode4WarmupPlan): Int {
    var primary = "0"
    var secondary = "0"
    var inter = "0"
    for (stage in plan.stages) {
      when (stage.stageKind) {
        Mode4WarmupStageKind.REWARD1 -> primary = stage.placementId
        Mode4WarmupStageKind.REWARD2 -> secondary = stage.placementId
        Mode4WarmupStageKind.INTERFULL -> inter = stage.placementId
      }
    }
    val extras = hashMapOf("userId" to UserManager.instance().readUid())
    return try {
      AdSdkFacade2.mode4ReadyMask(primary, secondary, inter, plan.modeGeneration, extras) and
          plan.candidateMask
    } catch (e: RuntimeException) {
      0
    } catch (e: LinkageError) {
      0
    }
  }

  /**
   * The listener's onReward receives the code as a string only when AdStats.reportObservation
   * accepts the observation. Callback exceptions are swallowed.
   */
  fun finishFlow(flow: RequestTrace, listener: AdFlowContext?, code: Int, message: String) {
    if (AdStats.reportObservation(flow, code) && listener != null) {
      try {
        listener.onReward(code.toString(), message, null)
      } catch (e: RuntimeException) {
      } catch (e: LinkageError) {
      }
    }
  }

  /**
   * Counts SDK waterfalls still running. Active plan stages whose bit is in warmupCandidates,
   * which is the session's own submitted bits, form the occupied mask. Other active ids count as
   * external, and sourceIdentities stops any id being counted twice. Example: plan REWARD1:a and
   * INTERFULL:b, candidates REWARD1, both active, gives occupied REWARD1 and external 1.
   */
  fun collectBackgroundWork(
      plan: Mode4WarmupPlan,
      warmupCandidates: Int,
  ): BackgroundWork {
    var externalWorkstreams = 0
    val sourceIdentities = HashSet<String>(8)
    var completedWarmupCandidates = 0

    for (stagePlan in plan.stages) {
      sourceIdentities += "${stagePlan.stageKind.name}:${stagePlan.placementId}"
      val active = try {
        when (stagePlan.stageKind) {
          Mode4WarmupStageKind.REWARD1,
          Mode4WarmupStageKind.REWARD2 -> AdSdkFacade2.hasRewardAdBackgroundWork(stagePlan.placementId)

          Mode4WarmupStageKind.INTERFULL -> AdSdkFacade2.hasInterstitialAdBackgroundWork(stagePlan.placementId)
        }
      } catch (e: RuntimeException) {
        // Missing observability is treated as active background work.
        true
      } catch (e: LinkageError) {
        true
      }
      if (!active) continue
      if (stagePlan.stageKind.candidateMask and warmupCandidates != 0) {
        completedWarmupCandidates =
            completedWarmupCandidates or stagePlan.stageKind.candidateMask
        continue
      }
      externalWorkstreams += 1
    }

    fun countExternalReward(id: String?) {
      val normalized = normalizeId(id) ?: return
      if (
          "REWARD1:$normalized" !in sourceIdentities &&
          "REWARD2:$normalized" !in sourceIdentities
      ) {
        // The marker makes a later call with the same id return early. If the SDK check throws,
        // the id is counted as active.
        if (!sourceIdentities.add("REWARD_EXTERNAL:$normalized")) return
        try {
          if (!AdSdkFacade2.hasRewardAdBackgroundWork(normalized)) return
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        externalWorkstreams += 1
      }
    }

    // The full-screen id and the CQP id are counted once when they are equal, and ids already in
    // the plan are skipped.
    fun countExternalInterfull(id: String?) {
      val normalized = normalizeId(id) ?: return
      if (
        "INTERFULL:$normalized" !in sourceIdentities &&
        sourceIdentities.add("INTERFULL_EXTERNAL:$normalized")
      ) {
        try {
          if (!AdSdkFacade2.hasInterstitialAdBackgroundWork(normalized)) return
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        externalWorkstreams += 1
      }
    }

    countExternalReward(AdIdProvider.getRewardAdId())
    countExternalReward(AdIdProvider.getRewardAdId2())
    countExternalInterfull(AdIdProvider.getFullScreenAdId())
    countExternalInterfull(AdIdProvider.getCqpAdId())

    val splashPlacement = normalizeId(AdIdProvider.getSplashAdId())
    if (
      splashPlacement != null &&
      sourceIdentities.add("SPLASH_EXTERNAL:$splashPlacement")
    ) {
      val active = try {
        AdSdkFacade2.hasSplashAdBackgroundWork(splashPlacement)
      } catch (e: RuntimeException) {
        true
      } catch (e: LinkageError) {
        true
      }
      if (active) externalWorkstreams += 1
    }
    return BackgroundWork(completedWarmupCandidates, externalWorkstreams)
  }

  /**
   * Gates run in order: stale runnable, Mode 4 readiness, configuration (these two also release
   * the SDK generation), plan generation, placement match, then host liveness. Any failure clears
   * the runtime. The tick then runs either the splash phase or one stage decision.
   */
  fun runWarmupTick(session: WarmupSession, runnable: Runnable) {
    if (currentRuntime !== session || session.pendingTask !== runnable) return
    // The field is cleared first so scheduleWarmupStep calls made later in this tick can post the
    // next tick.
    session.pendingTask = null
    if (currentRuntime !== session) return
    if (!checkMode4Ready(reportEmpty = false)) {
      clearRuntime(session)
      releaseMode4Generation()
      return
    }
    val currentConfiguration = buildEligiblePlacements() ?: run {
      clearRuntime(session)
      releaseMode4Generation()
      return
    }
    val plan = session.plan
    if (!planGenerator.isCurrent(plan.generation)) {
      clearRuntime(session)
      return
    }
    if (!planMatches(plan, currentConfiguration)) {
      clearRuntime(session)
      return
    }
    val activity = session.activityRef.get()
    if (activity == null || activity.isFinishing || activity.isDestroyed) {
      clearRuntime(session)
      return
    }
    val stages = plan.stages

    // All plan stages are past, so only the optional splash preload remains.
    if (session.stage >= stages.size) {
      val splash = getSplashPlacement()
      // A changed splash placement resets handled and retry so the new id gets its own attempts.
      if (session.splashPlacement != splash) {
        session.splashPlacement = splash
        session.splashHandled = false
        session.splashRetry = 0
      }
      val splashId = session.splashPlacement
      if (splashId == null || session.splashHandled) {
        finishRuntime(session)
        return
      }
      val splashWaterfallActive =
          try {
            AdSdkFacade2.hasSplashAdBackgroundWork(splashId)
          } catch (e: RuntimeException) {
            true
          } catch (e: LinkageError) {
            true
          }
      // A splash waterfall that is already running, or cannot be observed, counts as handled.
      if (splashWaterfallActive) {
        session.splashHandled = true
        finishRuntime(session)
        return
      }
      val now = SystemClock.elapsedRealtime()
      val stageStarted = session.stageStartedAtMs
      // The splash waits optionalStageDelayMs after the last stage submission. Example: submitted
      // at 20000 with a 6000 delay, and now 23000, reschedules in 3000 ms.
      if (stageStarted > 0L) {
        val readyAt = stageStarted + session.budget.optionalStageDelayMs
        if (now < readyAt) {
          scheduleWarmupStep(session, (readyAt - now).coerceAtLeast(0L))
          return
        }
      }
      val threadCount = ThreadCounter.countThreads()
      session.slot = minIgnoringNegative(session.slot, threadCount)
      val work = collectBackgroundWork(plan, session.count)
      // Occupied stages plus external waterfalls must stay below mode4MaxConcurrentWaterfalls
      // before a splash load starts.
      val activeWork = Integer.bitCount(work.occupiedStages).toLong() + work.externalBackgroundWaterfallCount
      val pressure = computeWarmupBudget(PreloadKind.OPTIONAL_SPLASH, session.budget, session.slot, threadCount)
      if (
        canTriggerWarmup(session, activity, now) &&
        !pressure.softBlocked &&
        !pressure.hardBlocked &&
        !pressure.criticalBlocked &&
        activeWork < session.budget.mode4MaxConcurrentWaterfalls
      ) {
        // If the SDK call throws, control falls through to the retry path below.
        try {
          AdSdkFacade2.cacheSplashAd(activity, splashId, null)
          session.splashHandled = true
          finishRuntime(session)
          return
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
      }
      // Attempts 1 to 9 back off with retryDelay, from 1500 to 9000 ms, and the tenth failed
      // attempt finishes the runtime without a splash.
      val splashRetry = session.splashRetry + 1
      session.splashRetry = splashRetry
      if (splashRetry >= 10) {
        finishRuntime(session)
      } else {
        scheduleWarmupStep(session, retryDelay(splashRetry))
      }
      return
    }

    // Stage phase: decide what to do with the stage at session.stage.
    val stagePlan = stages[session.stage]
    val now = SystemClock.elapsedRealtime()
    // The same reading lowers the session's baseline slot and serves as the current thread count
    // for the pressure check.
    val handoffSlot = ThreadCounter.countThreads()
    session.slot = minIgnoringNegative(session.slot, handoffSlot)
    val demand = collectBackgroundWork(plan, session.count)
    val readyMask = readyMask(plan)
    val budget = session.budget
    val slot = session.slot
    val kind = stagePlan.stageKind
    val preloadKind = when (kind) {
      Mode4WarmupStageKind.REWARD1 -> PreloadKind.PRIMARY_REWARD
      Mode4WarmupStageKind.REWARD2 -> PreloadKind.SECONDARY_REWARD
      Mode4WarmupStageKind.INTERFULL -> PreloadKind.OPTIONAL_INTERSTITIAL
    }
    val pressure = computeWarmupBudget(preloadKind, budget, slot, handoffSlot)
    // The most severe block wins.
    val pressureLevel = when {
      pressure.criticalBlocked -> Mode4WarmupPressure.CRITICAL
      pressure.hardBlocked -> Mode4WarmupPressure.HARD
      pressure.softBlocked -> Mode4WarmupPressure.SOFT
      else -> Mode4WarmupPressure.CLEAR
    }
    val decision = try {
      val activityVisible = canTriggerWarmup(session, activity, now)
      val stageStarted = session.stageStartedAtMs
      // Example: REWARD2 in a fresh cycle with concurrency 2, submitted at 10000, now 11200, gives
      // 2000 + 10000 − 11200 = 800 remaining, so the stagger is not yet satisfied.
      val staggerRemaining =
          if (stageStarted <= 0L) {
            0L
          } else {
            (staggerDelay(session, kind) + stageStarted - now).coerceAtLeast(0L)
          }
      // Positional input to the policy. The literal 12 matches the retry and failure caps used in
      // the branches below.
      val input = Mode4WarmupScheduleInput(
        kind,
        plan.candidateMask,
        session.count,
        readyMask,
        demand.occupiedStages,
        demand.externalBackgroundWaterfallCount,
        activityVisible,
        staggerRemaining <= 0L,
        pressureLevel,
        session.retry,
        12,
        session.budget.mode4MaxConcurrentWaterfalls,
      )
      Mode4WarmupPolicy.schedule(input)
    } catch (e: IllegalArgumentException) {
      // An IllegalArgumentException from staggerDelay or the policy parks the session without
      // scheduling another tick.
      session.runtimeState = Mode4WarmupRuntimeState.DEFERRED
      return
    }

    try {
      val analytics = Analytics.instance
      if (analytics.isEnabled()) {
        // Here the trace field carries the number of active waterfalls, clamped to Int range.
        val traceId = (Integer.bitCount(demand.occupiedStages).toLong() + demand.externalBackgroundWaterfallCount)
            .coerceAtMost(2147483647L).toInt()
        emitDiagnostic(analytics, DiagnosticEvent.warmup(kind, decision, traceId))
      }
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }

    when (decision) {
      Mode4WarmupScheduleDecision.SUBMIT -> {
        // Ownership and state are checked again right before any SDK call is made.
        if (currentRuntime !== session || session.runtimeState != Mode4WarmupRuntimeState.ACTIVE) return
        // The count is taken again right before submitting. At capacity, the stage is retried
        // after 750 ms with retry capped at 12, and it is not consumed.
        val preflight = collectBackgroundWork(plan, session.count)
        if (Integer.bitCount(preflight.occupiedStages).toLong() + preflight.externalBackgroundWaterfallCount >=
            session.budget.mode4MaxConcurrentWaterfalls
        ) {
          val nextRetry = session.retry + 1
          session.retry = if (nextRetry <= 12) nextRetry else 12
          scheduleWarmupStep(session, 750L)
          return
        }
        val stageBit = kind.candidateMask
        // Both bit sets are marked before the call. count makes collectBackgroundWork treat the
        // stage as the session's own work, and stepIndex becomes finishRuntime's acceptedWork
        // flag. A throw clears both bits.
        session.count = session.count or stageBit
        session.stepIndex = session.stepIndex or stageBit
        val submittedAt = SystemClock.elapsedRealtime()
        try {
          val params = hashMapOf("userId" to UserManager.instance().readUid())
          when (kind) {
            Mode4WarmupStageKind.REWARD1,
            Mode4WarmupStageKind.REWARD2 -> AdSdkFacade2.cacheMode4RewardAd(
                activity, stagePlan.placementId, plan.modeGeneration, params,
            )
            Mode4WarmupStageKind.INTERFULL -> AdSdkFacade2.cacheMode4InterstitialAd(
                activity, stagePlan.placementId, plan.modeGeneration, params,
            )
          }
        } catch (e: RuntimeException) {
          val inverse = stageBit.inv()
          session.count = session.count and inverse
          session.stepIndex = inverse and session.stepIndex
          // Consecutive SDK throws back off with retryDelay, and the twelfth one parks the session
          // as DEFERRED.
          val failures = session.failures + 1
          session.failures = failures
          if (failures >= 12) {
            session.runtimeState = Mode4WarmupRuntimeState.DEFERRED
            return
          }
          scheduleWarmupStep(session, retryDelay(failures))
          return
        } catch (e: LinkageError) {
          val inverse = stageBit.inv()
          session.count = session.count and inverse
          session.stepIndex = inverse and session.stepIndex
          val failures = session.failures + 1
          session.failures = failures
          if (failures >= 12) {
            session.runtimeState = Mode4WarmupRuntimeState.DEFERRED
            return
          }
          scheduleWarmupStep(session, retryDelay(failures))
          return
        }
        // A success stamps the time for the next stagger, moves to the next stage, and resets both
        // retry counters.
        session.stageStartedAtMs = submittedAt
        session.stage += 1
        session.retry = 0
        session.failures = 0
        val elapsed = (submittedAt - session.createdAt).coerceAtLeast(0L)
        // Event 18 carries the thread count as phase, the new stage number as budget, and the time
        // since the session was created.
        logWarmupEvent(18, ThreadCounter.countThreads(), session.stage, elapsed)
        val nextStage = stages.getOrNull(session.stage)
        // The next tick waits for the next stage's stagger, or for optionalStageDelayMs before the
        // splash phase.
        val delayMs = if (nextStage != null) {
          staggerDelay(session, nextStage.stageKind)
        } else {
          session.budget.optionalStageDelayMs
        }
        scheduleWarmupStep(session, delayMs)
      }

      // Moves on without submitting. The stage bit is added to count only when the SDK already
      // reports that stage ready.
      Mode4WarmupScheduleDecision.ADVANCE_ALREADY_SUBMITTED -> {
        if (kind.candidateMask and readyMask != 0) {
          session.count = session.count or kind.candidateMask
        }
        session.stage += 1
        session.retry = 0
        session.failures = 0
        scheduleWarmupStep(session, 0L)
      }

      // Waits out the remaining stagger, which is 0 when nothing has been submitted yet.
      Mode4WarmupScheduleDecision.WAIT_STAGGER -> {
        val started = session.stageStartedAtMs
        val delayMs =
            if (started <= 0L) {
              0L
            } else {
              (staggerDelay(session, kind) + started - now).coerceAtLeast(0L)
            }
        scheduleWarmupStep(session, delayMs)
      }

      // RETRY_CAPACITY waits 750 ms, and RETRY_WINDOW waits 5000 ms once the session is 10 s old.
      // Everything else uses retryDelay, e.g. retry 3 waits 4500 ms. retry stays capped at 12.
      Mode4WarmupScheduleDecision.RETRY_WINDOW,
      Mode4WarmupScheduleDecision.RETRY_PRESSURE,
      Mode4WarmupScheduleDecision.RETRY_CAPACITY -> {
        val nextRetry = session.retry + 1
        session.retry = if (nextRetry <= 12) nextRetry else 12
        val delayMs = when {
          decision == Mode4WarmupScheduleDecision.RETRY_CAPACITY -> 750L
          decision == Mode4WarmupScheduleDecision.RETRY_WINDOW &&
              now - session.createdAt >= 10000L -> 5000L
          else -> retryDelay(session.retry)
        }
        scheduleWarmupStep(session, delayMs)
      }

      // Parked without a tick. Only onRecoverySignal or warmupForActivity can make it ACTIVE
      // again.
      Mode4WarmupScheduleDecision.WAIT_PREREQUISITE -> {
        session.runtimeState = Mode4WarmupRuntimeState.DEFERRED
      }

      // As with prerequisites, no tick is scheduled until a signal or a new host resumes the
      // session.
      Mode4WarmupScheduleDecision.DEFERRED_WINDOW,
      Mode4WarmupScheduleDecision.DEFERRED_PRESSURE,
      Mode4WarmupScheduleDecision.DEFERRED_CAPACITY -> {
        session.runtimeState = Mode4WarmupRuntimeState.DEFERRED
      }
    }
  }

  /**
   * concurrency is 2 only on a device that is not low-RAM, has at least 6 GiB of memory and more
   * than 4 CPUs. The larger profiles need more than 4 CPUs and either unknown memory or at least
   * 10 GiB, and the largest also needs 14 GiB and 8 CPUs. Example: 8 GiB and 8 cores gives
   * concurrency 2 with the last profile.
   */
  fun computeRuntimeProfile(activity: Activity): ThreadBudget {
    val manager =
        try {
          activity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        } catch (e: RuntimeException) {
          null
        }
    val memory = ActivityManager.MemoryInfo()
    val totalMemory =
        try {
          manager?.getMemoryInfo(memory)
          memory.totalMem
        } catch (e: RuntimeException) {
          0L
        }
    val cpuCount = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
    val lowRamDevice =
        try {
          manager?.isLowRamDevice == true
        } catch (e: RuntimeException) {
          false
        }
    val concurrency =
        if (!lowRamDevice && totalMemory > 0L && totalMemory >= 6_442_450_944L && cpuCount > 4) 2 else 1
    return if (!lowRamDevice && (totalMemory < 1L || totalMemory >= 10_737_418_240L) && cpuCount > 4) {
      if (totalMemory >= 15_032_385_536L && cpuCount >= 8) {
        ThreadBudget(410, 520, 560, 55, 70, 90, 5_000L, 1_500L, 8_000L, 500L, concurrency)
      } else {
        ThreadBudget(350, 460, 500, 50, 65, 80, 7_000L, 3_000L, 10_000L, 750L, concurrency)
      }
    } else {
      ThreadBudget(300, 380, 420, 45, 60, 70, 10_000L, 6_000L, 15_000L, 1_000L, concurrency)
    }
  }

  /**
   * Returns whether the post was accepted. The activity is held weakly while queued.
   */
  fun postRecoverySignal(signal: Mode4WarmupRecoverySignal, activity: Activity?): Boolean {
    val reference = WeakReference(activity)
    var posted = false
    try {
      posted = mainHandler.post { onRecoverySignal(signal, reference.get()) }
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
    return posted
  }

  /**
   * Order matters: stage kinds and placements must agree index by index, and the two lists must
   * have equal length.
   */
  fun planMatches(
      plan: Mode4WarmupPlan,
      configuration: Mode4WarmupConfiguration,
  ): Boolean =
      plan.stages.size == configuration.stages.size &&
          plan.stages.indices.all { index ->
        val planned = plan.stages[index]
        val current = configuration.stages[index]
        planned.stageKind == current.stageKind &&
            planned.placementId == current.placementId
      }

  /**
   * Configuration diagnostic for Mode 4 with a fixed adapter kind, the flag set, and the caller's
   * fallback reason and trace.
   */
  fun emitFallback(
    analytics: Analytics,
    fallback: Mode4DiagnosticConfigurationFallback,
    traceId: Int,
  ) {
    emitDiagnostic(
      analytics,
      DiagnosticEvent.configuration(
        IncentiveMode.DUAL_REWARD_INTERFULL,
        Mode4DiagnosticAdapterKind.GROMORE,
        true,
        fallback,
        traceId,
      ),
    )
  }

  /**
   * Same flow as showNativeFeedAd, using feedSmall_id, the feed switch and the banner call.
   */
  fun showFeedBannerAd(
      activity: FragmentActivity,
      adContainer: FrameLayout,
      listener: AdFlowContext?,
      reportParamsBean: ReportParams,
  ) {
    if (!GdtConstants.Companion.isFeedAdSwitch()) {
      adContainer.visibility = View.GONE
      return
    }
    val bean = AdConfigLoader.cachedConfig
    AdIdProvider.adIdConfig = bean
    val feedSmallId =
        if (bean != null && bean.aid_list != null &&
            !TextUtils.isEmpty(AdIdProvider.adIdConfig.aid_list.feedSmall_id)) {
          AdIdProvider.adIdConfig.aid_list.feedSmall_id
        } else {
          ""
        }
    AdStats.reportAdLoad(AdType.FEED)
    val placementIds = arrayOf(feedSmallId)
    AdSdkFacade2.showBannerAd(
      activity, feedSmallId, adContainer, null, ReportingAdListener(listener, reportParamsBean, placementIds),
    )
  }

  /**
   * A null argument clears whatever session is current, and a non-null one clears only if it is
   * still current. It cancels the pending tick and drops the activity but leaves the SDK
   * generation alone, which callers release separately.
   */
  fun clearRuntime(expected: WarmupSession?) {
    val session = currentRuntime ?: return
    if (expected != null && session !== expected) return
    currentRuntime = null
    session.pendingTask?.let(mainHandler::removeCallbacks)
    session.pendingTask = null
    session.activityRef.clear()
  }

  /**
   * The delay is the explicit one, or secondaryStageDelayMs for attempt 0, or min(attempt, 6) ×
   * 1500 ms; attempt 4 waits 6000 ms. When the post fails, the entry is removed only if it still
   * maps to this request.
   */
  fun schedulePreloadRetry(
      placementId: String,
      request: ExplicitRewardRequest,
      attempt: Int = 0,
      count: Int = 0,
      delayMs: Long? = null,
  ) {
    val delay = delayMs
        ?: if (attempt == 0) {
          request.budget.secondaryStageDelayMs
        } else {
          ((if (attempt <= 6) attempt else 6) * 1500L).coerceAtMost(10000L)
        }
    if (!mainHandler.postDelayed(PreloadRetryTask(placementId, request, attempt, count), delay)) {
      scheduledTasks.remove(placementId, request)
    }
  }

  /**
   * With the reward switch off, the non-null listener gets onSuccess. Otherwise it launches the
   * five-second reward id, or "" when none is configured, after stamping the cooldown.
   */
  fun showRewardFiveSecond(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) {
    if (!GdtConstants.Companion.isRewardAdSwitch()) {
      listener!!.onSuccess(null, null)
      return
    }
    val bean = AdConfigLoader.cachedConfig
    AdIdProvider.adIdConfig = bean
    val fiveSecondRewardId =
        if (bean != null && bean.aid_list != null &&
            !TextUtils.isEmpty(AdIdProvider.adIdConfig.aid_list.five_s_reward_id)) {
          AdIdProvider.adIdConfig.aid_list.five_s_reward_id
        } else {
          ""
        }
    markRequest()
    AdLauncher.launchReward(activity, reportParamsBean, fiveSecondRewardId, listener)
  }

  /**
   * now is the current thread count, and a negative value blocks nothing. A known slot raises the
   * hard limit to slot + reserve + 24, capped at absoluteHardLimit. Example: soft 300, hard 380,
   * absolute 420, reserve 45, slot 340 give hard 409 and soft 364, so now 370 is soft and hard
   * blocked but not critical.
   */
  fun computeWarmupBudget(
      kind: PreloadKind,
      budget: ThreadBudget,
      slot: Int,
      now: Int,
  ): ThreadPressure {
    val reserve = when (kind) {
      PreloadKind.PRIMARY_REWARD -> budget.primaryRewardReserve
      PreloadKind.SECONDARY_REWARD -> budget.secondaryRewardReserve
      PreloadKind.OPTIONAL_INTERSTITIAL,
      PreloadKind.OPTIONAL_SPLASH -> budget.optionalReserve
    }
    if (now < 0) {
      return ThreadPressure(false, false, false, budget.softLimit, budget.hardLimit, reserve)
    }
    var hard = budget.hardLimit
    if (slot >= 0) {
      hard = maxOf(hard, slot + reserve + SDK_WORKER_SLACK)
    }
    hard = hard.coerceAtMost(budget.absoluteHardLimit)
    var soft = budget.softLimit
    if (slot >= 0) {
      val handoffSoft = maxOf(soft, slot + SDK_WORKER_SLACK)
      val reservedSoft = (hard - reserve).coerceAtLeast(soft)
      soft = minOf(handoffSoft, reservedSoft)
    }
    return ThreadPressure(
        now > soft,
        now + reserve > hard,
        now >= budget.absoluteHardLimit,
        soft,
        hard,
        reserve,
    )
  }

  /**
   * Moves the session to a new host and recomputes the budget, splash placement and lowest
   * thread-count baseline for it.
   */
  fun rebindRuntime(session: WarmupSession, activity: Activity) {
    session.activityRef = WeakReference(activity)
    session.budget = computeRuntimeProfile(activity)
    session.splashPlacement = getSplashPlacement()
    session.slot = minIgnoringNegative(session.slot, ThreadCounter.countThreads())
  }

  /**
   * A chain in flight is cancelled by bumping the generation, so its later finishAutoInit calls
   * are ignored. The 30 s success skip and the explicit request map are cleared in every case.
   */
  fun resetAutoInit() {
    lastAutoInitTime.set(0L)
    val state = autoInitState.get()
    if (state == AutoInitState.SCHEDULED || state == AutoInitState.LOADING) {
      autoInitGeneration.incrementAndGet()
      autoInitActivity.clear()
      reportedKeys.clear()
      autoInitState.set(AutoInitState.IDLE)
    }
    scheduledTasks.clear()
  }

  /**
   * The timestamp blocks warmup loads for 3 s through canTriggerWarmup. A disabled switch reports
   * onSuccess, but only when a listener is present.
   */
  fun loadSplashAd(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) {
    if (!GdtConstants.Companion.isStoreSplashAdSwitch()) {
      listener?.onSuccess(null, null)
      return
    }
    val placementId = AdIdProvider.getSplashAdId()
    splashRequestTime.set(SystemClock.elapsedRealtime())
    AdLauncher.launchSplash(activity, reportParamsBean, placementId, listener)
  }

  /**
   * For a recovery cycle, meaning lastSignal is set, it first emits a reconcile diagnostic with
   * the ready mask and whether any stage was accepted. finishedAtMs then starts the 30 s window in
   * which warmupForActivity leaves a COMPLETE session alone.
   */
  fun finishRuntime(session: WarmupSession) {
    if (currentRuntime !== session) return
    val signal = session.lastSignal
    if (signal != null) {
      val traceId = session.scoreSnapshot
      val readyMask = readyMask(session.plan)
      val acceptedWork = session.stepIndex != 0
      try {
        val analytics = Analytics.instance
        if (analytics.isEnabled()) {
          emitDiagnostic(
            analytics,
            DiagnosticEvent.reconcile(
              signal,
              Mode4WarmupRecoveryDecision.RESTART_CYCLE,
              traceId,
              readyMask,
              acceptedWork,
            ),
          )
        }
      } catch (e: RuntimeException) {
      } catch (e: LinkageError) {
      }
    }
    session.pendingTask?.let(mainHandler::removeCallbacks)
    session.pendingTask = null
    session.runtimeState = Mode4WarmupRuntimeState.COMPLETE
    session.finishedAtMs = SystemClock.elapsedRealtime()
    session.recoveryCycle = false
    session.lastSignal = null
    session.scoreSnapshot = 0
    session.stepIndex = 0
    session.recoverySignal = null
    session.startTime = 0L
  }

  /**
   * Off the main thread, the call re-posts itself: -10 if the host was collected, -2 if posting
   * failed. On the main thread it checks the host, the switches, deduplicated placements and the
   * mode generation, then launches the three-way bidding. A throw there is reported as -4.
   */
  fun showMode4Ad(
      activity: Activity,
      reportParamsBean: ReportParams,
      listener: AdFlowContext?,
      flow: RequestTrace,
  ) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      val reference = WeakReference(activity)
      try {
        val posted = mainHandler.post {
          val host = reference.get()
          if (host != null) {
            showMode4Ad(host, reportParamsBean, listener, flow)
          } else {
            finishFlow(flow, listener, -10, "\u6a21\u5f0f4\u5e7f\u544a\u5bbf\u4e3b\u5df2\u9500\u6bc1")
          }
        }
        if (posted) return
      } catch (e: RuntimeException) {
      } catch (e: LinkageError) {
      }
      finishFlow(flow, listener, -2, "\u6a21\u5f0f4\u5e7f\u544a\u5c55\u793a\u524d\u6821\u9a8c\u5931\u8d25")
      return
    }
    val hostAlive =
        try {
          !activity.isFinishing && !activity.isDestroyed
        } catch (e: RuntimeException) {
          false
        } catch (e: LinkageError) {
          false
        }
    if (!hostAlive) {
      finishFlow(flow, listener, -10, "\u6a21\u5f0f4\u5e7f\u544a\u5bbf\u4e3b\u5df2\u9500\u6bc1")
      return
    }
    val rewardAdSwitch = GdtConstants.Companion.isRewardAdSwitch()
    val cqpAdSwitch = GdtConstants.Companion.isCQPAdSwitch()
    if (!rewardAdSwitch && !cqpAdSwitch) {
      reportPlacementResolution(false, flow.serial, null, "0", null, "0", null, "0")
      if (AdStats.reportObservation(flow, -1) && listener != null) {
        try {
          listener.onSuccess(null, null)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
      }
      return
    }
    val seen = HashSet<String>(3)
    val primaryId = if (rewardAdSwitch) AdIdProvider.getRewardAdId() else null
    val secondaryId = if (rewardAdSwitch) AdIdProvider.getRewardAdId2() else null
    val interfullId = if (cqpAdSwitch) AdIdProvider.getFullScreenAdId() else null
    val primaryResolved = if (rewardAdSwitch) dedupPlacement(primaryId, seen) else "0"
    val secondaryResolved = if (rewardAdSwitch) dedupPlacement(secondaryId, seen) else "0"
    val interfullResolved = if (cqpAdSwitch) dedupPlacement(interfullId, seen) else "0"
    reportPlacementResolution(
      seen.isNotEmpty(), flow.serial,
      primaryId, primaryResolved, secondaryId, secondaryResolved, interfullId, interfullResolved,
    )
    if (seen.isEmpty()) {
      finishFlow(flow, listener, -1, "\u6a21\u5f0f4\u6682\u65e0\u53ef\u5c55\u793a\u5e7f\u544a")
      return
    }
    // A null configuration leads to generation 0, which takes the -2 path below.
    val configuration =
        Mode4WarmupConfiguration.fromEligiblePlacements(primaryResolved, secondaryResolved, interfullResolved)
    val modeGeneration: Long =
        if (configuration != null) {
          // Warming up first can create or refresh the session, whose mode generation is then
          // reused when its plan matches. Otherwise the SDK is asked directly.
          warmupForActivity(activity)
          val runtime = currentRuntime
          if (
              runtime != null &&
              planGenerator.isCurrent(runtime.plan.generation) &&
              planMatches(runtime.plan, configuration)
          ) {
            runtime.plan.modeGeneration
          } else {
            try {
              AdSdkFacade2.mode4GenerationFor(configuration.generationKey())
            } catch (e: RuntimeException) {
              0L
            } catch (e: LinkageError) {
              0L
            }
          }
        } else {
          0L
        }
    if (modeGeneration <= 0L) {
      try {
        val analytics = Analytics.instance
        if (analytics.isEnabled()) {
          emitFallback(
            analytics,
            Mode4DiagnosticConfigurationFallback.MODE_GENERATION_UNAVAILABLE,
            flow.serial,
          )
        }
      } catch (e: RuntimeException) {
      } catch (e: LinkageError) {
      }
      finishFlow(flow, listener, -2, "\u6a21\u5f0f4\u5e7f\u544a\u5c55\u793a\u524d\u6821\u9a8c\u5931\u8d25")
      return
    }
    markRequest()
    try {
      AdLauncher.launchRewardInterstitialBidding(
        activity, reportParamsBean, primaryResolved, secondaryResolved, interfullResolved,
        modeGeneration, flow, listener,
      )
    } catch (e: RuntimeException) {
      finishFlow(flow, listener, -4, "\u6a21\u5f0f4\u5e7f\u544a\u5185\u90e8\u5f02\u5e38")
    } catch (e: LinkageError) {
      finishFlow(flow, listener, -4, "\u6a21\u5f0f4\u5e7f\u544a\u5185\u90e8\u5f02\u5e38")
    }
  }

  /**
   * Every show path that calls this restarts the 30 s warmup cooldown and advances the counter
   * used as the recovery boundary.
   */
  fun markRequest() {
    requestCounter.incrementAndGet()
    lastRequestTime.set(SystemClock.elapsedRealtime())
  }

  /**
   * Example key: generation 3, stage 1, code 12 gives 0x30000 xor 0x100 xor 0x0C = 0x3010C. The
   * log records stage + 1 and the ms since the chain started.
   */
  fun reportAutoInitStageOnce(stageIndex: Int, code: Int, threadCount: Int, generation: Long) {
    // One report per generation, stage and code.
    val key = (generation shl 16) xor ((stageIndex.toLong() and 0xFFL) shl 8) xor (code.toLong() and 0xFFL)
    if (!reportedKeys.add(key)) return
    logWarmupEvent(code, threadCount, stageIndex + 1, remainingCooldownMs())
  }

  /**
   * mode4 labels the bidding type and starts a Mode 4 flow under a new trace. Otherwise it cancels
   * warmup and picks reward-reward bidding, reward bidding or a single reward. Under reward-reward
   * bidding with the reward switch off, the non-null listener gets onReward "-1".
   */
  fun showIncentiveAdWithMode(
      activity: Activity,
      reportParamsBean: ReportParams,
      listener: AdFlowContext?,
      mode4: Boolean,
  ) {
    if (mode4) {
      reportParamsBean.biddingType = "\u53cc\u6fc0\u52b1+\u63d2\u5168\u5c4f\u4e09\u8def\u7ade\u4ef7"
      showMode4Ad(activity, reportParamsBean, listener, AdStats.createTimestamp())
      return
    }
    cancelWarmup()
    if (GdtConstants.Companion.isRewardRewardBiddingSwitch()) {
      reportParamsBean.biddingType = "\u53cc\u6fc0\u52b1\u89c6\u9891\u7ade\u4ef7"
      if (!GdtConstants.Companion.isRewardAdSwitch()) {
        listener!!.onReward("-1", "\u6fc0\u52b1\u5e7f\u544a\u5f00\u5173\u672a\u5f00\u542f", null)
      } else {
        val rewardAdId1 = AdIdProvider.getRewardAdId()
        val rewardAdId2 = AdIdProvider.getRewardAdId2()
        val placementIds = arrayOf(rewardAdId1, rewardAdId2)
        markRequest()
        val extras = HashMap<String, String>()
        extras["userId"] = UserManager.instance().readUid()
        AdStats.reportAdLoad(AdType.REWARD_REWARD)
        AdSdkFacade2.showRewardRewardAd(
          activity, rewardAdId1, rewardAdId2, extras,
          RewardAdController(listener, reportParamsBean, "", placementIds), null,
        )
      }
      return
    }
    if (GdtConstants.Companion.isRewardBiddingSwitch()) {
      showMode4Interstitial(activity, reportParamsBean, listener)
      return
    }
    if (!GdtConstants.Companion.isRewardAdSwitch()) {
      listener!!.onSuccess(null, null)
      return
    }
    val rewardId = AdIdProvider.getRewardAdId()
    markRequest()
    AdLauncher.launchReward(activity, reportParamsBean, rewardId, listener)
  }

  /**
   * Posts one PreloadStageTask carrying the chain's state forward. Without an explicit delay it
   * uses preloadDelay, and a failed post ends that generation as a failure.
   */
  fun scheduleAutoInitStage(
      activityRef: WeakReference<Activity>,
      stages: List<PreloadStage>,
      budget: ThreadBudget,
      index: Int,
      threadCountAtStart: Int,
      minThreadCount: Int,
      completedStages: Int,
      retryCount: Int,
      generation: Long,
      delayMs: Long?,
  ) {
    val stage = stages[index]
    val delay = delayMs ?: preloadDelay(stage.kind, budget, index, retryCount)
    val task = PreloadStageTask(
      generation, activityRef, threadCountAtStart, minThreadCount, completedStages,
      index, stages, budget, retryCount, stage,
    )
    if (!mainHandler.postDelayed(task, delay)) {
      finishAutoInit(generation, false)
    }
  }

  /**
   * Synchronized with startAutoInit. A stale generation changes nothing, and only success stamps
   * lastAutoInitTime.
   */
  @Synchronized
  fun finishAutoInit(generation: Long, success: Boolean) {
    if (generation != autoInitGeneration.get()) return
    if (success) {
      lastAutoInitTime.set(SystemClock.elapsedRealtime())
    }
    autoInitActivity.clear()
    reportedKeys.clear()
    autoInitState.set(if (success) AutoInitState.READY else AutoInitState.FAILED)
  }

  /**
   * A failure adds one retry, saturating below Int.MAX_VALUE, and waits preloadDelay for that
   * count; retries 1 wait 1500 ms. A non-failure keeps the count and waits 1500 ms.
   */
  fun retryAutoInitStage(
      activityRef: WeakReference<Activity>,
      stages: List<PreloadStage>,
      budget: ThreadBudget,
      index: Int,
      threadCountAtStart: Int,
      minThreadCount: Int,
      completedStages: Int,
      retryCount: Int,
      generation: Long,
      failed: Boolean,
      delayMs: Long?,
  ) {
    var retries = retryCount
    if (failed) {
      val next = retryCount + 1
      retries = if (next > 2147483646) 2147483646 else next
    }
    scheduleAutoInitStage(
      activityRef, stages, budget, index, threadCountAtStart, minThreadCount, completedStages, retries,
      generation,
      delayMs ?: if (failed) preloadDelay(stages[index].kind, budget, index, retries) else 1500L,
    )
  }

  /**
   * Runs only on the main thread and may create a session first. A stale plan, lost readiness or
   * mismatched placements cancel the runtime, and a missing live owner defers it. Terminal signals
   * restart the cycle, and other signals depend on state: ACTIVE ignores, DEFERRED resumes, and
   * COMPLETE restarts only on APP_FOREGROUND or NETWORK_VALIDATED.
   */
  fun onRecoverySignal(signal: Mode4WarmupRecoverySignal, activity: Activity?) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      if (!postRecoverySignal(signal, activity)) {
        Objects.toString(signal)
      }
      return
    }
    if (currentRuntime == null) {
      val host = aliveOrNull(activity)
      if (host != null) {
        warmupForActivity(host)
      }
    }
    val runtime = currentRuntime ?: return
    val signalHost = aliveOrNull(activity)
    // The signal's own live activity wins over the session's stored host.
    var host = aliveOrNull(runtime.activityRef.get())
    if (signalHost != null) {
      host = signalHost
    }
    val mode4Ready = checkMode4Ready(reportEmpty = false)
    val configuration = if (mode4Ready) buildEligiblePlacements() else null
    val plan = runtime.plan
    val planCurrent = planGenerator.isCurrent(plan.generation)
    val placementsMatch = configuration != null && planMatches(plan, configuration)
    val state = runtime.runtimeState
    val hasOwner = host != null
    val decision =
        if (planCurrent && mode4Ready && placementsMatch) {
          if (!hasOwner) {
            Mode4WarmupRecoveryDecision.DEFER_UNTIL_OWNER
          } else if (signal != Mode4WarmupRecoverySignal.AD_TERMINAL &&
              signal != Mode4WarmupRecoverySignal.SDK_SHOW_INVOKED) {
            when (state) {
              Mode4WarmupRuntimeState.ACTIVE -> Mode4WarmupRecoveryDecision.IGNORE
              Mode4WarmupRuntimeState.DEFERRED -> Mode4WarmupRecoveryDecision.RESUME_DEFERRED
              Mode4WarmupRuntimeState.COMPLETE ->
                if (signal != Mode4WarmupRecoverySignal.APP_FOREGROUND &&
                    signal != Mode4WarmupRecoverySignal.NETWORK_VALIDATED) {
                  Mode4WarmupRecoveryDecision.IGNORE
                } else {
                  Mode4WarmupRecoveryDecision.RESTART_CYCLE
                }
            }
          } else {
            Mode4WarmupRecoveryDecision.RESTART_CYCLE
          }
        } else {
          Mode4WarmupRecoveryDecision.CANCEL_RUNTIME
        }
    when (decision) {
      Mode4WarmupRecoveryDecision.CANCEL_RUNTIME -> {
        clearRuntime(runtime)
        // After cancelling, a still-valid configuration with a live host builds a fresh session.
        // Otherwise the SDK generation is released.
        if (mode4Ready && configuration != null) {
          if (host != null) {
            warmupForActivity(host)
          }
        } else {
          releaseMode4Generation()
        }
      }
      Mode4WarmupRecoveryDecision.DEFER_UNTIL_OWNER -> {
        // Terminal signals are kept so the owner's return restarts the cycle.
        if (signal == Mode4WarmupRecoverySignal.AD_TERMINAL ||
            signal == Mode4WarmupRecoverySignal.SDK_SHOW_INVOKED ||
            runtime.runtimeState == Mode4WarmupRuntimeState.COMPLETE) {
          runtime.recoverySignal = signal
        }
        // Without a pending tick or an activity, nothing runs until warmupForActivity or a later
        // signal provides an owner.
        runtime.pendingTask?.let(mainHandler::removeCallbacks)
        runtime.pendingTask = null
        runtime.activityRef.clear()
        runtime.runtimeState = Mode4WarmupRuntimeState.DEFERRED
      }
      Mode4WarmupRecoveryDecision.IGNORE -> {
        // Even an ignored signal moves an active session onto the newest host.
        if (runtime.runtimeState == Mode4WarmupRuntimeState.ACTIVE && host != null) {
          rebindRuntime(runtime, host)
        }
      }
      Mode4WarmupRecoveryDecision.RESUME_DEFERRED -> {
        if (host == null) {
          clearRuntime(runtime)
          return
        }
        // A stored terminal signal restarts the full cycle. Otherwise the stage walk continues
        // where it stopped, with the retry counters reset.
        val pendingSignal = runtime.recoverySignal
        if (pendingSignal != null) {
          resumeWarmup(runtime, host, pendingSignal, readyMask(plan))
          return
        }
        rebindRuntime(runtime, host)
        runtime.pendingTask?.let(mainHandler::removeCallbacks)
        runtime.pendingTask = null
        runtime.retry = 0
        runtime.failures = 0
        runtime.splashRetry = 0
        runtime.runtimeState = Mode4WarmupRuntimeState.ACTIVE
        scheduleWarmupStep(runtime, 0L)
      }
      Mode4WarmupRecoveryDecision.RESTART_CYCLE -> {
        if (host == null) {
          clearRuntime(runtime)
          return
        }
        resumeWarmup(runtime, host, signal, readyMask(plan))
      }
    }
  }

  /**
   * The readiness check here reports its diagnostics, which the background callers suppress.
   */
  fun showMode4Ad(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) {
    showIncentiveAdWithMode(activity, reportParamsBean, listener, checkMode4Ready(reportEmpty = true))
  }

  /**
   * If Mode 4 is ready, warmup starts. Otherwise the warmup is cancelled and only the primary
   * reward ad is prefetched.
   */
  fun onMainActivityVisible(mainActivity: Activity) {
    if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
      if (checkMode4Ready(reportEmpty = false)) {
        warmupForActivity(mainActivity)
        return
      }
      cancelWarmup()
      if (GdtConstants.Companion.isRewardAdSwitch()) {
        val rewardId = AdIdProvider.getRewardAdId()
        postRewardPrefetch(mainActivity, rewardId)
      }
    }
  }

  /**
   * Runs inline on the main thread and posts there otherwise, so currentRuntime is cleared on the
   * main thread.
   */
  fun cancelWarmup() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      resetAutoInitState()
    } else {
      mainHandler.post { resetAutoInitState() }
    }
  }

  /** Drops the current warmup runtime and releases the SDK's Mode 4 generation. */
  fun resetAutoInitState() {
    clearRuntime(null)
    releaseMode4Generation()
  }

  /**
   * When Mode 4 is ready, the legacy chain is cancelled and warmup starts. Otherwise it skips
   * within 30 s of a success, and for the same activity while a chain is in flight it only logs
   * event 11. A new chain gets a new generation and a SCHEDULED state, and starts stage 0 with the
   * current thread count as baseline.
   */
  @Synchronized
  fun startAutoInit(mainActivity: Activity) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      val reference = WeakReference(mainActivity)
      mainHandler.post { reference.get()?.let { startAutoInit(it) } }
      return
    }
    if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
      if (checkMode4Ready(reportEmpty = false)) {
        resetAutoInit()
        warmupForActivity(mainActivity)
        return
      }
      cancelWarmup()
      val now = SystemClock.elapsedRealtime()
      val lastReady = lastAutoInitTime.get()
      if (lastReady > 0L && now - lastReady < 30000L) return
      val state = autoInitState.get()
      if (state == AutoInitState.SCHEDULED || state == AutoInitState.LOADING) {
        val activity = autoInitActivity.get()
        if (activity === mainActivity && !mainActivity.isFinishing && !mainActivity.isDestroyed) {
          Objects.toString(state)
          logWarmupEvent(11, ThreadCounter.countThreads(), 0, remainingCooldownMs(now))
          return
        }
      }
      val generation = autoInitGeneration.incrementAndGet()
      autoInitActivity = WeakReference(mainActivity)
      autoInitState.set(AutoInitState.SCHEDULED)
      autoInitStartTime.set(now)
      reportedKeys.clear()
      val stages = buildAutoInitStages()
      if (stages.isEmpty()) {
        finishAutoInit(generation, true)
        return
      }
      val threadCount = ThreadCounter.countThreads()
      logWarmupEvent(10, threadCount, 0, 0L)
      scheduleAutoInitStage(
        WeakReference(mainActivity), stages, computeRuntimeProfile(mainActivity),
        0, threadCount, threadCount, 0, 0, generation, null,
      )
    }
  }

  /**
   * A session whose plan is current and matching is reused: ACTIVE ticks now, DEFERRED restarts or
   * resumes, and COMPLETE reruns the splash phase if the splash changed. Otherwise a replacement
   * plan gets a fresh SDK mode generation and the next plan counter value.
   */
  fun warmupForActivity(activity: Activity) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      val ref = WeakReference(activity)
      mainHandler.post { ref.get()?.let { warmupForActivity(it) } }
      return
    }
    if (activity.isFinishing || activity.isDestroyed) return
    if (!checkMode4Ready(reportEmpty = false)) {
      resetAutoInitState()
      return
    }
    resetAutoInit()
    val configuration = buildEligiblePlacements() ?: run {
      resetAutoInitState()
      return
    }
    val now = SystemClock.elapsedRealtime()
    val existing = currentRuntime
    val generations = planGenerator
    if (existing != null) {
      val existingPlan = existing.plan
      if (generations.isCurrent(existingPlan.generation) && planMatches(existingPlan, configuration)) {
        val splash = getSplashPlacement()
        val splashChanged = existing.splashPlacement != splash
        existing.activityRef = WeakReference(activity)
        existing.budget = computeRuntimeProfile(activity)
        existing.splashPlacement = splash
        existing.slot = minIgnoringNegative(existing.slot, ThreadCounter.countThreads())
        when (existing.runtimeState) {
          Mode4WarmupRuntimeState.ACTIVE -> scheduleWarmupStep(existing, 0L)
          Mode4WarmupRuntimeState.DEFERRED -> {
            val signal = existing.recoverySignal
            if (signal != null) {
              resumeWarmup(
                  existing,
                  activity,
                  signal,
                  readyMask(existingPlan),
              )
              return
            }
            existing.runtimeState = Mode4WarmupRuntimeState.ACTIVE
            existing.retry = 0
            existing.failures = 0
            existing.splashRetry = 0
            scheduleWarmupStep(existing, 0L)
          }
          Mode4WarmupRuntimeState.COMPLETE -> {
            if (splashChanged) {
              existing.splashHandled = false
              existing.splashRetry = 0
              existing.finishedAtMs = 0L
              existing.runtimeState = Mode4WarmupRuntimeState.ACTIVE
              scheduleWarmupStep(existing, 0L)
              return
            }
            if (now - existing.finishedAtMs < 30000L) return
          }
        }
        // Only a COMPLETE session finished at least 30 s ago gets past this point to be rebuilt.
        if (existing.runtimeState != Mode4WarmupRuntimeState.COMPLETE) return
      }
    }
    // Clear the active owner before creating a replacement plan.
    clearRuntime(null)
    val generationKey = configuration.generationKey()
    var modeGeneration = 0L
    try {
      modeGeneration = AdSdkFacade2.mode4GenerationFor(generationKey)
    } catch (e: RuntimeException) {
    } catch (e: LinkageError) {
    }
    if (modeGeneration <= 0L) {
      resetAutoInitState()
      return
    }
    val plan = try {
      // The compare-and-set loop advances the shared counter once. Exhaustion throws
      // IllegalStateException, and a failed cast throws ClassCastException; both are
      // RuntimeExceptions, caught below and answered with a reset.
      val counter = generations.counter as AtomicLong
      var current: Long
      var next: Long
      do {
        current = counter.get()
        check(current < Long.MAX_VALUE) { "warmup plan generation exhausted" }
        next = current + 1L
      } while (!counter.compareAndSet(current, next))
      Mode4WarmupPlan(configuration.stages, next, modeGeneration)
    } catch (e: RuntimeException) {
      resetAutoInitState()
      return
    }
    val handoffSlot = ThreadCounter.countThreads()
    // The current thread count becomes the session's baseline slot, and now becomes its createdAt.
    val session = WarmupSession(plan, activity, computeRuntimeProfile(activity), handoffSlot, getSplashPlacement(), now)
    currentRuntime = session
    scheduleWarmupStep(session, 0L)
  }

  // Other names the callers use for the entries above.
  fun handleRecoverySignal(signal: Mode4WarmupRecoverySignal, activity: Activity?) =
      onRecoverySignal(signal, activity)

  fun preloadSplashAd(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) =
      loadSplashAd(activity, reportParamsBean, listener)

  fun loadCqpAd(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) =
      showInterstitialAd(activity, reportParamsBean, listener)

  fun loadMode4InterstitialAd(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) =
      showMode4Interstitial(activity, reportParamsBean, listener)

  /**
   * Both reward and bidding entries go through the reporting readiness check before choosing a
   * flow.
   */
  fun loadRewardAd(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) =
      showMode4Ad(activity, reportParamsBean, listener)

  fun loadBiddingAd(activity: Activity, reportParamsBean: ReportParams, listener: AdFlowContext?) =
      showMode4Ad(activity, reportParamsBean, listener)

  fun loadFeedAd(activity: FragmentActivity, adContainer: FrameLayout, listener: AdFlowContext?, reportParamsBean: ReportParams) =
      showFeedBannerAd(activity, adContainer, listener, reportParamsBean)

  fun loadNativeFeedAd(activity: Activity, adContainer: FrameLayout, listener: AdFlowContext?, reportParamsBean: ReportParams) =
      showNativeFeedAd(activity, adContainer, listener, reportParamsBean)
}
