package com.garrilix.wrapper.ad.bidding.mode4

import android.app.Activity
import android.os.Looper
import app.core.AdCachePolicy
import app.core.DefaultRewardLeaseTransitions
import app.core.KvStore
import app.core.LeaseStateMachine
import app.core.Mode4ManagedCandidate
import com.garrilix.common.app.AppKT
import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A5: the Mode 4 candidates leased out of the reward and interstitial Mode 4 caches bid by eCPM; the
 * winner's lease goes on to its show and is used up, the losers go back to their caches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppKT::class)
class Mode4CandidateBatchTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bestLeaseIsShownAndUsedUpWhileTheOthersGoBackToTheirCaches() {
        KvStore.putString("KEY_UID", "u1")
        val props = mapOf("userId" to "u1")
        val rewardPolicy = AdCachePolicy.Companion.mode4Reward(7L)
        val interPolicy = AdCachePolicy.Companion.mode4InterFull(7L)
        JlRewardAdMgr.cacheAdWithPolicy("ecpm100-r1", activity, props, rewardPolicy) { true }
        JlRewardAdMgr.cacheAdWithPolicy("ecpm300-r2", activity, props, rewardPolicy) { true }
        InterFullAdHelper.cacheMode4Interstitial("ecpm200-cqp", activity, props, interPolicy) { true }
        idle()

        val reward1 = JlRewardAdMgr.acquireLease("ecpm100-r1", props, rewardPolicy, { true }, null)!!
        val reward2 = JlRewardAdMgr.acquireLease("ecpm300-r2", props, rewardPolicy, { true }, null)!!
        val interFull = InterFullAdHelper.acquireLease("ecpm200-cqp", props, interPolicy) { true }!!
        // A lent ad is not lent twice.
        assertNull(InterFullAdHelper.acquireLease("ecpm200-cqp", props, interPolicy) { true })

        val batch = Mode4CandidateBatch(
            listOf(
                Mode4ManagedCandidate.Companion.create(
                    Mode4CandidateKind.REWARD_PRIMARY, reward1, true, reward1.ad.timestamp, reward1.ad.ecpm, DefaultRewardLeaseTransitions, null,
                ),
                Mode4ManagedCandidate.Companion.create(
                    Mode4CandidateKind.REWARD_SECONDARY, reward2, true, reward2.ad.timestamp, reward2.ad.ecpm, DefaultRewardLeaseTransitions, null,
                ),
                Mode4ManagedCandidate.Companion.create(
                    Mode4CandidateKind.INTERFULL, interFull, true, interFull.ad.timestamp, interFull.ad.ecpm, LeaseStateMachine, null,
                ),
            ),
        )
        assertEquals(Mode4CandidateKind.REWARD_SECONDARY, batch.firstKind())
        val winner = batch.selectNext()!!
        assertSame(reward2, winner.lease)
        assertEquals(CandidateLeaseState.SELECTED, reward2.currentState())
        // Acquire, show, use up.
        assertTrue(winner.leaseGate.canStart(winner.lease))
        assertTrue(winner.leaseGate.canClose(winner.lease))
        assertTrue(winner.leaseGate.canOpen(winner.lease))
        assertEquals(CandidateLeaseState.CONSUMED, reward2.currentState())

        val summary = batch.close(winner)
        assertEquals(2, summary.returnedCandidates)
        // The losers can be lent again.
        assertNotNull(InterFullAdHelper.acquireLease("ecpm200-cqp", props, interPolicy) { true })
        assertNotNull(JlRewardAdMgr.acquireLease("ecpm100-r1", props, rewardPolicy, { true }, null))
    }
}
