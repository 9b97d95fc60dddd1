package app.core

/**
 * Diagnostic event recorder. Each event is an id with four numbers (value, duration in ms, extra,
 * kind); the latest events are kept in memory for the game page's diagnostic state. Nothing is
 * sent anywhere.
 */
object Analytics {
    class Event(val id: Int, val value: Int, val durationMs: Long, val extra: Long, val kind: Int)

    private const val MAX_EVENTS = 200

    @JvmField val instance: Analytics = this
    @JvmField val tracker: Analytics = this
    @JvmField val recorder: Analytics = this

    private val events = ArrayDeque<Event>()

    @JvmStatic
    fun track(id: Int, value: Int, durationMs: Long, extra: Long, kind: Int) {
        synchronized(events) {
            if (events.size == MAX_EVENTS) events.removeFirst()
            events.addLast(Event(id, value, durationMs, extra, kind))
        }
    }

    @JvmStatic
    fun events(): List<Event> = synchronized(events) { events.toList() }
}
