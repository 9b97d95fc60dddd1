package app.core

import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * One ocean-engine convert event (launch_app, play_session). It is sent only once the convert
 * reporter (the key its body is encrypted with) is set; the post itself is BackgroundTask kind 8.
 */
class EventBuilder(val eventName: String) {
    var eventVersion: String? = null
    var eventData: JSONObject? = null
    var params: JSONObject? = null

    fun report(tag: String) = send(tag)

    fun send(tag: String) {
        val key = reporter ?: return
        val info = JSONObject()
            .put("event_name", eventName)
            .put("event_version", eventVersion)
            .put("params", params)
            .put("event_data", eventData)
            .put("tag", tag)
            .put("local_time_ms", System.currentTimeMillis())
        executor.execute(BackgroundTask(eventName, info, key))
    }

    companion object {
        /** The convert reporter's key; null until the convert SDK is set up. */
        @JvmStatic
        var reporter: String? = null

        private val executor = Executors.newSingleThreadExecutor()
    }
}
