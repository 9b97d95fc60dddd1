package com.garrilix.common.network

/** The state a ResourceState wraps: loaded, failed, empty or still loading. */
enum class Status {
    SUCCESS,
    ERROR,
    FAIL,
    EMPTY,
    LOADING
}
