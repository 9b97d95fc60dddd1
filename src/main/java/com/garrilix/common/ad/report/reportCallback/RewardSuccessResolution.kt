package com.garrilix.common.ad.report.reportCallback

/** What a verified reward does: forwarded to the app, dropped, denied, or superseded by a review. */
enum class RewardSuccessResolution {
    FORWARD,
    DROP,
    DENY,
    SUPERSEDE
}
