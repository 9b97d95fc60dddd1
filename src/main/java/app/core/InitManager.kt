package app.core

import com.prilarix.sdk.core.LicenseRequest

/** What registering for the licence result found: a new attempt (1, with its handle), one running (2), passed (3) or failed (4). */
class RegisterResult(@JvmField val status: Int, @JvmField val handle: Long)

/** The result of settling an attempt: whether it was the current one, and the requests waiting on it. */
class ListResult(@JvmField val isFinal: Boolean, @JvmField val items: List<LicenseRequest>)

/**
 * The licence attempts of the process: one runs at a time, requests join it, and its result
 * (passed or failed) stays for the life of the process.
 */
class InitManager {
    private var state = 0
    private var handle = 0L
    private var nextHandle = 0L
    private val pending = ArrayList<LicenseRequest>()

    @Synchronized
    fun register(request: LicenseRequest?, packageName: String): RegisterResult {
        when (state) {
            STATE_VALID -> return RegisterResult(STATE_VALID, handle)
            STATE_FAILED -> return RegisterResult(STATE_FAILED, handle)
            STATE_RUNNING -> {
                if (request != null) pending.add(request)
                return RegisterResult(STATE_RUNNING, handle)
            }
        }
        state = STATE_RUNNING
        handle = ++nextHandle
        if (request != null) pending.add(request)
        return RegisterResult(1, handle)
    }

    @Synchronized
    fun isInitialized(): Boolean = state == STATE_VALID

    @Synchronized
    fun isPending(handle: Long): Boolean = state == STATE_RUNNING && this.handle == handle

    /** Ends the running attempt [handle]; a stale handle changes nothing. */
    @Synchronized
    fun settle(handle: Long, valid: Boolean): ListResult {
        if (!isPending(handle)) return ListResult(false, emptyList())
        state = if (valid) STATE_VALID else STATE_FAILED
        val items = ArrayList(pending)
        pending.clear()
        return ListResult(true, items)
    }

    companion object {
        private const val STATE_RUNNING = 2
        private const val STATE_VALID = 3
        private const val STATE_FAILED = 4
    }
}
