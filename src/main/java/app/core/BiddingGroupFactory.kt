package app.core

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateBatch

internal class BiddingGroupFactory {
    /** 用给定的 owners 创建 Mode4CandidateBatch. */
    fun create(
        owners: Collection<Mode4ManagedCandidate>
    ): Mode4CandidateBatch {
        // Passes owners through as given.
        return Mode4CandidateBatch(owners)
    }
}
