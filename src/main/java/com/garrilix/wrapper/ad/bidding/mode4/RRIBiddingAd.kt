package com.garrilix.wrapper.ad.bidding.mode4

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import app.core.ActivityLifecycleHook
import app.core.AdCachePolicy
import app.core.GromoreAdDelegate
import app.core.GromoreAdEventForwarder
import app.core.JlInterstitialFullAd
import app.core.JlRewardAd
import app.core.KvStore
import app.core.MediationAdBase
import app.core.OrchestratedShow
import app.core.WinnerRecord
import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import com.garrilix.wrapper.ad.constans.GromoreAdType
import java.lang.ref.WeakReference
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Loads the bidding batch and shows the best candidate. The finally block always unregisters the
 * lifecycle hook and cancels the scope, so the scope cannot be reused after one call.
 */
internal suspend fun RRIBiddingAd.runShow(
    applicationContext: Context,
    activityRef: WeakReference<Activity>,
    lifecycleRegistration: ActivityLifecycleHook,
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
        // The number of ranked candidates, reported later with the winner.
        retryCount = batch.rankedCandidates.size

        val interSnapshot = batch.snapshotFor(Mode4CandidateKind.INTERFULL)
        val interFullAd = interSnapshot?.value as? JlInterstitialFullAd
        isInterFullReady = interFullAd?.let { WeakReference(it) }
        isInterFullLoaded = interFullAd != null
        // True only when an inter-full ad was loaded with a comparable price but another kind
        // ranked first.
        pendingInterFullShowAfterClose =
            interSnapshot?.comparableValue != null && batch.firstKind() !=
                Mode4CandidateKind.INTERFULL

        val activity = activityRef.get()
        if (activity == null || !isActivityAlive(activity)) {
            // Closes the batch before reporting failure, so its leases are released when the host
            // is gone.
            batch.close(null)
            notifyFail(-10, "模式4广告宿主已销毁")
            return
        }
        val outcome = runShow(activity, batch).execute()

        handleShowOutcome(this, outcome)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as an internal failure.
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

/**
 * The first stage validates the candidate, the second acquires its lease, the third records the
 * winner, the fourth commits the show state, the fifth calls the SDK and the sixth commits the
 * lease handoff.
 */
private fun RRIBiddingAd.runShow(activity: Activity, batch: CloseableLeasedShowBatch): OrchestratedShow<Any> {
    return OrchestratedShow(
        batch = batch,
        first = { owner ->
            if (!isActivityAlive(activity)) {
                false
            } else if (
                !try {
                    // A missing or non-String userId, or any exception here, counts as a mismatch
                    // and reports lease event 4.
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
                val ad = snapshot.value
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
                // The ad's codeId must equal the one the lease was created for.
                if (!snapshot.ready || adUnitId.isNullOrBlank() || codeId != owner.lease.candidate.codeId ||
                    !kindMatches
                ) {
                    owner.reportLeaseEvent(3)
                    return@OrchestratedShow false
                } else {
                    val ready = if (ad is JlRewardAd) ad.isReady3() else (ad as JlInterstitialFullAd).isAdReady()
                    if (!ready) {
                        val loaded = ad.timestamp
                        val now = SystemClock.elapsedRealtime()
                        // An age is reported only when the timestamp is positive and not later
                        // than now; otherwise it is null.
                        owner.reportExpiryEvent(2, if (loaded > 0L && loaded <= now) now - loaded else null)
                        return@OrchestratedShow false
                    }
                    if (ad is JlInterstitialFullAd) {
                        val config = ad.config2
                        if (config == null || config.mode != adUnitId) {
                            owner.reportLeaseEvent(3)
                            return@OrchestratedShow false
                        }
                    }
                    val loaded = ad.timestamp
                    val now = SystemClock.elapsedRealtime()
                    // Rejects a timestamp that is zero, in the future, or different from the one
                    // in the snapshot.
                    if (!(loaded > 0L && loaded == snapshot.timestamp && loaded <= now)) {
                        owner.reportLeaseEvent(3)
                        return@OrchestratedShow false
                    }
                    val limit = when (kind) {
                        Mode4CandidateKind.REWARD_PRIMARY,
                        Mode4CandidateKind.REWARD_SECONDARY,
                        -> AdCachePolicy.Companion.mode4Reward(cacheId).guard.policyKind
                        Mode4CandidateKind.INTERFULL -> AdCachePolicy.Companion.mode4InterFull(cacheId).guard.policyKind
                    }
                    // Milliseconds on the elapsedRealtime clock. For example, loaded at 1000 and
                    // now 61000 gives an age of 60000, which is rejected if the policy limit is
                    // lower.
                    val age = now - loaded
                    if (age > limit) {
                        owner.reportExpiryEvent(1, age)
                        return@OrchestratedShow false
                    }
                    val binding = ownership.current()
                    if (binding == null) {
                        // With no binding, showing is allowed only if no winner has been recorded
                        // yet.
                        return@OrchestratedShow winnerAdUnitId == null
                    }
                    val winner = ownership.winner
                        .get()
                    // Uses identity checks, so an equal but different object does not count as the
                    // winner.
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
                // A lease can be acquired only from SELECTED. When acquire fails, event 3 is
                // reported only if the lease is still SELECTED.
                if (it.lease.state() != CandidateLeaseState.SELECTED) {
                    it.reportLeaseEvent(5)
                    false
                } else {
                    val acquired = it.leaseGate.acquire(it.lease)
                    if (acquired) {
                        it.acquired.set(true)
                    } else if (it.lease.state() ==
                        CandidateLeaseState.SELECTED
                    ) {
                        it.reportLeaseEvent(3)
                    }
                    acquired
                }
            } else {
                // Already acquired, so repeating this stage succeeds without acquiring again.
                true
            }
        },
        third = {
            prepareWinner(it)
        },
        fourth = {
            val prepared = try {
                // An exception here counts as not prepared.
                canCommitShow()
            } catch (_: RuntimeException) {
                false
            } catch (_: LinkageError) {
                false
            }
            if (!prepared) {
                false
            } else if (showState.counter.compareAndSet(0, 1)) {
                // Only the call that moved showState from 0 to 1 gets here. Every later call
                // notifies -4.
                val before = it.lease.state()
                val leased = it.leaseGate.tryLease(it.lease)
                // Event 3 if the lease was SELECTED before tryLease, otherwise event 5.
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
                // Kind codes reported with the winner: 1 is primary reward, 2 is secondary reward
                // and 3 is inter-full.
                val kind = when (snapshot.kind) {
                    Mode4CandidateKind.REWARD_PRIMARY -> 1
                    Mode4CandidateKind.REWARD_SECONDARY -> 2
                    Mode4CandidateKind.INTERFULL -> 3
                }
                // A failed conversion reports a null price.
                val price = try {
                    snapshot.comparableValue?.toDouble()
                } catch (_: ArithmeticException) {
                    null
                }
                try {
                    showSession?.reportWinner(kind, retryCount, price)
                } catch (_: RuntimeException) {
                } catch (_: LinkageError) {
                }
                if (snapshot.kind == Mode4CandidateKind.INTERFULL) tryShowInterFull(initialLoad = true)
                val shown = when (val ad = candidate.value) {
                    is JlRewardAd -> ad.showAd(activity = activity, commitShow = true)
                    is JlInterstitialFullAd -> ad.showAd(activity = activity, commitShow = true)
                    else -> throw IllegalStateException("unsupported mode4 winner")
                }
                // Thrown so the orchestrator treats an SDK show that was not invoked as a failure.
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
            val before = binding.state()
            val commitHandoff = it.leaseGate.commit(binding)
            if (!commitHandoff) {
                // Event 6 when the lease was already SHOW_INVOKED or is now CONSUMED, otherwise
                // event 5.
                it.reportLeaseEvent(
                    if (before != CandidateLeaseState.SHOW_INVOKED &&
                        binding.state() != CandidateLeaseState.CONSUMED
                    ) 5 else 6,
                )
            }
            commitHandoff
        },
    )
}

@Suppress("UNCHECKED_CAST")
private fun RRIBiddingAd.prepareWinner(owner: Mode4ManagedCandidate): Boolean {
    val snapshot = owner.candidate as CandidateSnapshot<Any, Int, Long>
    val ad = snapshot.value as MediationAdBase
    val showId = ad.adUnitId?.takeIf { it.isNotBlank() } ?: return false
    val winner = WinnerRecord<Any, Int, Long>(
        owner = owner,
        snapshot = snapshot,
        candidate = snapshot.value,
        showId = showId,
    )
    val slot = ownership.winner
    val existing = slot.get()
    if (existing == null) {
        // Retry only while the slot is still empty; a competing winner makes this attempt fail.
        var stored: Boolean
        do {
            stored = slot.compareAndSet(null, winner)
        } while (!stored && slot.get() == null)
        if (!stored) return false
    } else if (existing.owner !== owner || existing.snapshot !== snapshot ||
        existing.candidate !== snapshot.value || existing.showId != showId
    ) {
        // An existing winner is accepted only if it is this exact owner, snapshot, ad and showId,
        // so repeating this call succeeds.
        return false
    }
    winnerAdUnitId = showId
    // A false return vetoes the show. A null listener lets it proceed. winnerAdUnitId and the slot
    // are already set at this point.
    if (adEventListener?.onBeforeAdShow(ad) != false) {
        when (ad) {
            is JlRewardAd -> {
              ad.adListener = GromoreAdDelegate(
                   showOuter = false,
                   host = this,
                   adCallBackListener = ad,
                   rit = GromoreAdType.REWARD_REWARD,
               )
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
