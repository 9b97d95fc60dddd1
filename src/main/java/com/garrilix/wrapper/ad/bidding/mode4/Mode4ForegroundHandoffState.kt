package com.garrilix.wrapper.ad.bidding.mode4

/** Where a foreground load handed to [Mode4ForegroundLoadHandoff] stands. */
enum class Mode4ForegroundHandoffState {
    WAITING_LOAD,
    DETACHED,
    LOAD_TERMINAL,
    CONSUMING_READY,
    FINISHED,
}
