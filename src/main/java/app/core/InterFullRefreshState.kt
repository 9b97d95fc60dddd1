/*
 * Decides what to do when an interstitial candidate loses again, counting consecutive losses per
 * candidate object. The count resets when a different candidate arrives. It is capped at three,
 * and a probe is only considered from the third loss on. From then on, a candidate with unknown
 * age or younger than 60 s is skipped, a probe within the last 60 s means cooldown, an active
 * probe means busy, and otherwise a probe starts. The returned loss count is written back to
 * probeCount.
 */
package app.core

import com.garrilix.wrapper.ad.interstitialfull.Mode4InterFullRefreshDecision
import java.lang.ref.WeakReference

class InterFullRefreshState {
    var probeCount: Int = 0
    var lastCandidate: WeakReference<JlInterstitialFullAd>? = null
    var lastProbeTime: Long? = null

    fun decide(
        candidate: JlInterstitialFullAd,
        ageMs: Long?,
        now: Long,
        hasActiveProbe: Boolean,
    ): Mode4InterFullRefreshEvaluation {
        // The candidate is held weakly. Once it is collected, get() returns null, so the next
        // candidate always resets the count.
        if (lastCandidate?.get() !== candidate) {
            probeCount = 0
            lastCandidate = WeakReference(candidate)
        }

        // Losses are capped at three; a refresh probe is only considered from the third one on.
        val nextConsecutiveLosses = probeCount.coerceIn(0, 2) + 1

        // Trace: probeCount 0 gives 1 (RECORD_LOSS), 1 gives 2 (RECORD_LOSS), 2 gives 3, and any
        // later count is clamped to 2 and gives 3 again.
        return when {
            nextConsecutiveLosses < 3 -> {
                Mode4InterFullRefreshEvaluation(
                    decision = Mode4InterFullRefreshDecision.RECORD_LOSS,
                    consecutiveLosses = nextConsecutiveLosses,
                )
            }

            ageMs == null || ageMs < 60000L -> {
                Mode4InterFullRefreshEvaluation(
                    decision = Mode4InterFullRefreshDecision.SKIP_FRESH_CANDIDATE,
                    consecutiveLosses = nextConsecutiveLosses,
                )
            }

            // A null lastProbeTime means no probe has been recorded, so there is no cooldown.
            lastProbeTime?.let { now - it < 60000L } == true -> {
                Mode4InterFullRefreshEvaluation(
                    decision = Mode4InterFullRefreshDecision.SKIP_COOLDOWN,
                    consecutiveLosses = nextConsecutiveLosses,
                )
            }

            hasActiveProbe -> {
                Mode4InterFullRefreshEvaluation(
                    decision = Mode4InterFullRefreshDecision.SKIP_BUSY,
                    consecutiveLosses = nextConsecutiveLosses,
                )
            }

            else -> {
                Mode4InterFullRefreshEvaluation(
                    decision = Mode4InterFullRefreshDecision.START_PROBE,
                    consecutiveLosses = nextConsecutiveLosses,
                )
            }
        }.also { evaluation ->
            probeCount = evaluation.consecutiveLosses
        }
    }
}
