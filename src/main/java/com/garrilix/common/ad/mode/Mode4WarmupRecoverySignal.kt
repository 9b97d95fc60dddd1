package com.garrilix.common.ad.mode

/** What woke the Mode 4 warmup up again. */
enum class Mode4WarmupRecoverySignal {
    AD_TERMINAL,
    APP_FOREGROUND,
    NETWORK_VALIDATED,
    SDK_SHOW_INVOKED
}
