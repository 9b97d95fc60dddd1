package app.core

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateBatch

class BiddingGroupFactory {
    /** 用给定的 owners 创建 Mode4CandidateBatch. */
    fun <T, O : Recyclable?> create(
        owners: Collection<O?>
    ): Mode4CandidateBatch<T, O?> {
        // Passes owners through as given; the signature allows null elements.
        return Mode4CandidateBatch<T, O?>(owners)
    }
}
