package app.core

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateBatch
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ShowOutcome

/**
 * One Mode 4 show over a ranked candidate batch: the batch's best candidate goes through the six
 * stages in order (validate, acquire its lease, record the winner, commit the show state, call the
 * SDK, commit the lease handoff). The first of the first four stages that says no ends the attempt
 * with its outcome. Once the SDK has been called the ad is on screen and the show stands: a refused
 * handoff is reported by the sixth stage as a lease event. The batch is closed either way, keeping
 * only the shown candidate.
 */
internal class OrchestratedShow(
    private val batch: Mode4CandidateBatch,
    private val first: (Mode4ManagedCandidate) -> Boolean,
    private val second: (Mode4ManagedCandidate) -> Boolean,
    private val third: (Mode4ManagedCandidate) -> Boolean,
    private val fourth: (Mode4ManagedCandidate) -> Boolean,
    private val fifth: (Mode4ManagedCandidate) -> Unit,
    private val sixth: (Mode4ManagedCandidate) -> Boolean,
) {
    fun execute(): Mode4ShowOutcome {
        val owner = batch.selectNext()
        val outcome = when {
            owner == null -> Mode4ShowOutcome.NO_WINNER
            !first(owner) -> Mode4ShowOutcome.PRE_SHOW_BLOCKED
            !second(owner) -> Mode4ShowOutcome.PRE_SHOW_REJECTED
            !third(owner) -> Mode4ShowOutcome.PREPARATION_REJECTED
            !fourth(owner) -> Mode4ShowOutcome.MARK_SHOW_REJECTED
            else -> try {
                fifth(owner)
                sixth(owner)
                Mode4ShowOutcome.COMPLETED
            } catch (e: RuntimeException) {
                Mode4ShowOutcome.SHOW_THREW
            } catch (e: LinkageError) {
                Mode4ShowOutcome.SHOW_THREW
            }
        }
        batch.close(if (outcome == Mode4ShowOutcome.COMPLETED) owner else null)
        return outcome
    }
}
