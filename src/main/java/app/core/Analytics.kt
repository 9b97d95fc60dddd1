package app.core

import java.util.concurrent.atomic.AtomicLong

/**
 * Diagnostic event recorder. Each event is an id with four numbers (value, duration in ms, extra,
 * kind); events are kept in memory, tied to the session (uid) they were recorded in, and handed
 * over in batches by [send]. Whether the game page shows diagnostics is [currentState]. Nothing is
 * sent anywhere.
 */
object Analytics {
    class Event(val id: Int, val value: Int, val durationMs: Long, val extra: Long, val kind: Int, val uid: String?)

    private const val MAX_EVENTS = 200

    @JvmField val instance: Analytics = this
    @JvmField val tracker: Analytics = this
    @JvmField val recorder: Analytics = this
    @JvmField val mode4Gate: Analytics = this

    @JvmField val lock = Any()
    @JvmField var sessionStarted = false
    @JvmField var baseSession: String? = null
    @JvmField val counter = AtomicLong()
    @JvmField val lastSeq = AtomicLong()
    /** The flush task queued to send the collected events, if any. */
    @JvmField var pending: Runnable? = null

    private var uid: String? = null
    private var state: DiagnosticInfo = DiagnosticInfo.disabled()
    private val events = ArrayDeque<Event>()
    private var lastConfig: String? = null

    @JvmStatic
    fun track(id: Int, value: Int, durationMs: Long, extra: Long, kind: Int) {
        synchronized(lock) {
            if (events.size == MAX_EVENTS) events.removeFirst()
            events.addLast(Event(id, value, durationMs, extra, kind, uid))
        }
    }

    @JvmStatic
    fun report(id: Int, value: Int, durationMs: Long, extra: Long, kind: Int) = track(id, value, durationMs, extra, kind)

    fun reportEvent(id: Int, value: Int, durationMs: Long, extra: Long, kind: Int) = track(id, value, durationMs, extra, kind)

    fun trackEvent(id: Int, value: Int, durationMs: Long, extra: Long, kind: Int) = track(id, value, durationMs, extra, kind)

    @JvmStatic
    fun record(id: Int, value: Int, durationMs: Long, extra: Long, kind: Int) = track(id, value, durationMs, extra, kind)

    @JvmStatic
    fun recordDiagnostic(id: Int, value: Int, durationMs: Long, extra: Long, kind: Int) = track(id, value, durationMs, extra, kind)

    /** Keeps the config response of a sequenced config request made for [uid]. */
    fun record(json: String?, request: ExpiringValue, uid: String?) {
        synchronized(lock) {
            if (request.timestamp == lastSeq.get()) lastConfig = json
        }
        bindUid(uid)
    }

    fun bindUid(uid: String?) {
        synchronized(lock) { this.uid = uid }
    }

    /** Starts a new session: the recorded events are dropped. */
    fun reset() {
        synchronized(lock) {
            events.clear()
            pending = null
        }
    }

    fun isEnabled(): Boolean = currentState().diagnosticState == DiagnosticInfo.STATE_ENABLED

    fun currentState(): DiagnosticInfo = synchronized(lock) { state }

    fun collectDiagnostics(): List<Event> = synchronized(lock) { events.toList() }

    fun send(batch: List<Event>) {
        synchronized(lock) {
            events.removeAll(batch.toSet())
        }
    }
}
