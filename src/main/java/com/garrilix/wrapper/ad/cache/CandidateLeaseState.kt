package com.garrilix.wrapper.ad.cache

/** Lifecycle of a cached ad lent out to a show. */
enum class CandidateLeaseState {
    LEASED,
    SELECTED,
    RETURNING,
    RETURNED,
    SHOW_INVOKED,
    CONSUMED,
    DISCARDED
}
