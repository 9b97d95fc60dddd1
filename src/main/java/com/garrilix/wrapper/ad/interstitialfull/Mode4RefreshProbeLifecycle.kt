package com.garrilix.wrapper.ad.interstitialfull

/** Where a Mode 4 refresh probe stands ([Mode4RefreshProbeStarter]). */
object Mode4RefreshProbeLifecycle {
    enum class State { REGISTERED, STARTING, STARTED, ABORTED, TERMINATED }
}
