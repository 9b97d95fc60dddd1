/*
 * Dispatches on request.kind: both reward kinds check against JlRewardAdMgr with rewardPolicy,
 * INTERFULL against InterFullAdHelper with interFullPolicy. Each branch rejects a policy of the
 * wrong kind and fetches a snapshot. Then, for up to three rounds, it copies the key's queue under
 * the manager's lock, filters the copy without the lock, and validates under the lock again. Only
 * READY gives true.
 */
package com.garrilix.wrapper.ad.bidding.rri

import android.os.SystemClock
import app.core.AdCachePolicy
import app.core.Mode4CandidateRequest
import app.core.Mode4CandidateTakePlan
import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind
import com.garrilix.wrapper.ad.cache.AdCachePolicyKind
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper.ReadySnapshotValidation as InterFullSnapshotValidation
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr.ReadySnapshotValidation

/**
 * 判断候选在缓存中是否稳定就绪：取队列快照、筛出有效条目后交给管理器校验，
 * 校验结果既非 READY 也非 NOT_READY 时重试，最多 3 次。
 */
internal class ReadyMaskProvider(
    private val request: Mode4CandidateRequest,
    private val plan: Mode4CandidateTakePlan,
    private val rewardPolicy: AdCachePolicy,
    private val interFullPolicy: AdCachePolicy,
) : () -> Boolean {
    override fun invoke(): Boolean {
        when (request.kind) {
            Mode4CandidateKind.REWARD_PRIMARY,
            Mode4CandidateKind.REWARD_SECONDARY,
            -> {
                val mediaId = request.label
                val policy = rewardPolicy
                // Rejected before any cache access, so a policy meant for another mode never
                // reaches the reward manager.
                if (policy.policyKind != AdCachePolicyKind.MODE4_REWARD) return false
                // No snapshot means there is no candidate to check.
                val snapshot = JlRewardAdMgr.fetchCandidate(mediaId, plan.attributes, policy) ?: return false
                // The key picks the queue to copy and is also the placement and claim that every
                // item must match.
                val key = snapshot.compatibilityKey
                repeat(3) {
                    // The readiness check and the queue copy share one lock on JlRewardAdMgr, so
                    // they agree with each other; toList copies the queue, so filtering can run
                    // after the lock is released.
                    val queued = synchronized(JlRewardAdMgr) {
                        if (!JlRewardAdMgr.isReadyFor(mediaId, snapshot)) null
                        else JlRewardAdMgr.cacheQueues[key]?.toList() ?: emptyList()
                    }
                    // Not ready for this snapshot (null), an absent queue and an empty queue all
                    // end with false at once instead of using up rounds.
                    if (queued.isNullOrEmpty()) return false
                    // The time is read again each round, so expiry is judged at the moment that
                    // round runs.
                    val nowMs = SystemClock.elapsedRealtime()
                    // Keeps items whose codeId equals the key's placementId, whose claimKey equals
                    // the whole key, which have not expired at nowMs and which pass isAdValid; for
                    // example, three queued items with one expired leave two.
                    val valid = queued.filter { item ->
                        item.codeId == key.placementId &&
                            item.claimKey == key &&
                            !JlRewardAdMgr.isExpired(item.timestamp, nowMs) && JlRewardAdMgr.isAdValid(item)
                    }
                    // The lock was released during filtering, so the queue may have changed;
                    // validation runs locked again and sees both the raw copy and the filtered
                    // list.
                    val validation = synchronized(JlRewardAdMgr) {
                        JlRewardAdMgr.validateReadySnapshot(mediaId, snapshot, queued, ArrayList(valid))
                    }
                    // Any other result uses up one round; after the third the repeat ends.
                    when (validation) {
                        ReadySnapshotValidation.READY -> return true
                        ReadySnapshotValidation.NOT_READY -> return false
                        else -> Unit
                    }
                }
                // Three inconclusive rounds count as not ready.
                return false
            }
            // Same steps for interstitial-full candidates, but expiry uses cachedAt, the claim
            // comes from getClaimedKey(), and the filtered list goes to validateSnapshot as is,
            // not copied.
            Mode4CandidateKind.INTERFULL -> {
                val mediaId = request.label
                val policy = interFullPolicy
                if (policy.policyKind != AdCachePolicyKind.MODE4_INTERFULL) return false
                val snapshot = InterFullAdHelper.fetchCandidate(mediaId, plan.attributes, policy) ?: return false
                val key = snapshot.compatibilityKey
                repeat(3) {
                    val queued = synchronized(InterFullAdHelper) {
                        if (!InterFullAdHelper.isReadyFor(mediaId, snapshot)) null
                        else InterFullAdHelper.cacheQueues[key]?.toList() ?: emptyList()
                    }
                    // As in the reward branch, a null or empty copy ends the check without
                    // retrying.
                    if (queued.isNullOrEmpty()) return false
                    val nowMs = SystemClock.elapsedRealtime()
                    val valid = queued.filter { item ->
                        item.codeId == key.placementId &&
                            item.getClaimedKey() == key &&
                            !InterFullAdHelper.isExpired(item.cachedAt, nowMs) && InterFullAdHelper.isAdValid(item)
                    }
                    val validation = synchronized(InterFullAdHelper) {
                        InterFullAdHelper.validateSnapshot(mediaId, snapshot, queued, valid)
                    }
                    when (validation) {
                        InterFullSnapshotValidation.READY -> return true
                        InterFullSnapshotValidation.NOT_READY -> return false
                        else -> Unit
                    }
                }
                // Exhausting the three rounds here also counts as not ready.
                return false
            }
        }
    }
}
