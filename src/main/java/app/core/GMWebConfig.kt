/*
 * Exposes two static settings of the game web activity as properties whose reads and writes go
 * straight through, with nothing cached.
 */
package app.core

import com.daltalin.gm.activity.GMWebActivity

object GMWebConfig {
    val CALENDAR_REMIND_DAYS: List<Int>
        get() = GMWebActivity.CALENDAR_REMIND_DAYS
    var CAN_GAME_WEB_ACTIVITY_GO_BACK: Boolean
        get() = GMWebActivity.exitConfirmEnabled
        set(value) { GMWebActivity.exitConfirmEnabled = value }
}
