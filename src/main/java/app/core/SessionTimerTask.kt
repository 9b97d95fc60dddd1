/*
 * A timer job whose type selects its mode. Type 0 triggers a launch report through ChannelDns, and
 * any other value records a background session. In that second mode it does nothing while
 * AppSessionManager.isForeground is true. Otherwise it saves the elapsed session to the shared
 * preferences as JSON and, if a reporter is set, sends a play_session event numbered from
 * AppSessionManager.playSessionCount.
 */
package app.core

import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

class SessionTimerTask(val type: Int) : TimerTask() {
    override fun run() {
        if (type == 0) {
            ChannelDns.getInstance().reportLaunch()
            return
        }

        if (AppSessionManager.isForeground) return

        // Persist the current session's switch-event params
        val preferences = AppSessionManager.preferences
        if (preferences != null) {
            val sessionInfo = JSONObject().apply {
                // Duration is stored in whole seconds through integer division, so a session that
                // started 125,400 ms ago gives 125.
                put("duration", (System.currentTimeMillis() - AppSessionManager.sessionTimeStart) / 1000)
                put("switch_type", 1)
                put("session_start", AppSessionManager.sessionTimeStart)
            }
            preferences.edit().putString("app_switch_event_params", sessionInfo.toString()).apply()
        }

        if (EventBuilder.reporter != null) {
            val params = JSONObject()
            try {
                // The post-increment sends the current count and then advances it, so 3 is sent
                // and the counter becomes 4. The increment happens before put runs, so the counter
                // advances even if put throws.
                params.put("play_session_num", AppSessionManager.playSessionCount++)
            } catch (e: JSONException) {
            }
            val requestBuilder = EventBuilder("play_session")
            requestBuilder.eventData = null
            requestBuilder.params = params
            requestBuilder.send("Convert:PlaySession")
        }
    }
}
