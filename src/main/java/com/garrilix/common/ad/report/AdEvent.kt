package com.garrilix.common.ad.report

/** An ad event as reported to `Users/advert` (`event_type`). */
enum class AdEvent(val flag: String) {
    SHOW("1"),
    CLICK("2"),
    FINISH("3")
}
