package com.garrilix.wrapper.ad.bidding.mode4

/** Where the current Mode 4 show session stands. */
object Mode4ShowSessionGate {
    enum class Phase {
        /** Bidding: no SDK show yet; the pre-show timeout guards it. */
        PRE_SHOW,

        /** The winner's SDK show was committed; the post-show timeout guards it. */
        SHOW_COMMITTED,
    }
}
