package app.core

/**
 * Watchdog timings of one game video session: how long the ad may take to show, and how long a
 * shown ad may stay open before the session is closed with an error for the game. Mode 4 (three-way
 * bidding) waits longer before the show.
 */
object WatchdogProfileProvider {
    @JvmStatic
    fun profileFor(mode4Ready: Boolean): RewardSessionTimeoutProfile = RewardSessionTimeoutProfile(
        hostFallbackOnly = false,
        preShowDelayMs = if (mode4Ready) 45_000L else 30_000L,
        preShowErrorCode = "-2",
        preShowErrorMessage = "广告加载超时",
        postShowDelayMs = 180_000L,
        postShowErrorCode = "-3",
        postShowErrorMessage = "广告展示超时"
    )
}
