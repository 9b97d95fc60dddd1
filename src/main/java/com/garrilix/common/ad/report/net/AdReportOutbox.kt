/*
 * Keeps finish ad-report events in a JSON list in SharedPreferences and sends them one at a time,
 * with backoff between retries. enqueueFinish and flushPending hand work to a single-threaded
 * scheduler. dispatchNext loads the list, drops expired reports, picks the oldest due report and
 * starts a send. The send's result, or a 30-second timeout, reaches onSendResult. That method
 * removes the report or records a failed attempt, saves the list and calls dispatchNext again. The
 * in-flight key and a per-send token let clearInFlight ignore results from any earlier send.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import app.core.ActionRunnable4
import app.core.AdReportEvent
import app.core.AdReportSender
import app.core.GlobalExecutor
import app.core.NamedThreadFactory3
import app.core.PendingFinishReport
import app.core.ReviewStage
import app.core.filterInPlace
import com.garrilix.common.network.CallbackRegistry
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedHashSet
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal object AdReportOutbox {
    private const val PREFS_NAME = "jl_ad_report_outbox"
    private const val PENDING_KEY = "pending_finish_reports"

    /**
     * If no result arrives within this time, the send is reported to onSendResult as
     * SEND_CODE_ERROR and counts as a failed attempt.
     */
    private const val IN_FLIGHT_TIMEOUT_MS = 30_000L
    /**
     * 604,800,000 ms is 7 days, measured from createdAtMs. Older reports are dropped at the next
     * dispatch, including reports parked after too many failures.
     */
    private const val PENDING_RETENTION_MS = 604_800_000L
    private const val FAILURE_BACKOFF_1_MS = 2_000L
    private const val FAILURE_BACKOFF_2_MS = 10_000L
    private const val FAILURE_BACKOFF_REST_MS = 30_000L
    /**
     * Attempts 1 to 3 wait 2 s, 10 s and 30 s before the next try. The 4th failure sets
     * nextAttemptAtMs to Long.MAX_VALUE, which parks the report until retention removes it.
     */
    private const val MAX_FAILURE_ATTEMPTS = 3

    /**
     * One thread runs every posted and delayed action, so dispatchNext, the timeout and posted
     * send results run one after another and never overlap.
     */
    private val scheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory3(0))

    /**
     * Keeps synthetic local keys distinct when two of them are made in the same millisecond.
     */
    private val localIdCounter = AtomicLong()

    /**
     * Non-null while a send is outstanding. dispatchNext returns early until clearInFlight resets
     * it.
     */
    internal var inFlightKey: String? = null
    /**
     * Matches the token of the send in progress. Because each dispatch takes a new token, a late
     * timeout or callback from an older send of the same key fails the check in clearInFlight.
     */
    internal var inFlightToken: Long = 0L
    private var inFlightTokenCounter: Long = 0L
    private var activeSender: AdReportSender? = null
    private var inFlightTimeout: ScheduledFuture<*>? = null
    /**
     * Due time of the pending wake-up, or 0 when none is scheduled. A new wake-up is scheduled
     * only when it is earlier than this value.
     */
    internal var nextScheduledAtMs: Long = 0L

    /**
     * Returns the last 12 characters, or the whole key when it is shorter. For example, a
     * 20-character key keeps characters 8 to 19, and "abc" stays "abc".
     */
    internal fun keySuffix(key: String): String {
        val keep = 12.coerceAtMost(key.length)
        return key.substring(key.length - keep)
    }

    // Joins the fields that identify a single finish report.
    internal fun reportKey(key: String, payload: AdReportEvent): String {
        // Fields are joined with the unit-separator control character, so two different field
        // combinations cannot join into the same key.
        return key + "\u001f" + payload.requestId + "\u001f" + payload.eventType + "\u001f" +
            payload.aid + "\u001f" + payload.bigType
    }

    /**
     * Passing preferDeferred = true lets this flush send the oldest non-parked report even while
     * its backoff is still running.
     */
    fun flushPending(context: Context) {
        val appContext = context.applicationContext
        postToExecutor { dispatchNext(appContext, preferDeferred = true) }
    }

    /**
     * Returns false for any event type other than EVENT_TYPE_FINISH, and also when the scheduler
     * refuses the action.
     */
    fun enqueueFinish(context: Context, payload: AdReportEvent): Boolean {
        if (payload.eventType != EVENT_TYPE_FINISH) {
            return false
        }
        val storedPayload = payload.copy(adExt = ReviewStage.normalize(payload.adExt))
        // The key falls back from showId to requestId, skipping blank values, and then to a
        // synthetic "local:<time>:<counter>" value. So every report gets a non-empty key.
        val queueKey = storedPayload.showId?.takeIf { it.isNotBlank() }
            ?: storedPayload.requestId.takeIf { it.isNotBlank() }
            ?: "local:${System.currentTimeMillis()}:${localIdCounter.incrementAndGet()}"
        val appContext = context.applicationContext
        return postToExecutor(EnqueueFinishAction(appContext, queueKey, storedPayload))
    }

    /**
     * Returns an empty list when nothing is stored. Entries that fromJson cannot read are skipped,
     * and only the first entry for each key is kept.
     */
    internal fun loadPending(context: Context): ArrayList<PendingFinishReport> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(PENDING_KEY, null) ?: return ArrayList()
        return try {
            val array = JSONArray(raw)
            val result = ArrayList<PendingFinishReport>()
            val seenKeys = LinkedHashSet<String>()
            val arrayLength = array.length()
            for (index in 0 until arrayLength) {
                val item = PendingFinishReport.fromJson(array.optJSONObject(index)) ?: continue
                if (seenKeys.add(item.key)) {
                    result.add(item)
                }
            }
            // A count that differs from the stored array means entries were skipped or duplicates
            // dropped, so the cleaned list is written back.
            if (result.size != array.length()) {
                savePending(context, result)
            }
            result
        } catch (_: Exception) {
            // Stored text that cannot be parsed is deleted, so the same failure does not repeat on
            // every load.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(PENDING_KEY)
                .commit()
            ArrayList()
        }
    }

    /**
     * An empty list removes the preference key instead of storing "[]". Null payload fields are
     * written as JSONObject.NULL. commit writes synchronously.
     */
    internal fun savePending(context: Context, pending: List<PendingFinishReport>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        if (pending.isEmpty()) {
            editor.remove(PENDING_KEY)
        } else {
            val array = JSONArray()
            pending.forEach { item ->
                array.put(
                    JSONObject().apply {
                        put("key", item.key)
                        put("uid", item.payload.uid ?: JSONObject.NULL)
                        put("aid", item.payload.aid)
                        put("bigType", item.payload.bigType)
                        put("smallType", item.payload.smallType)
                        put("eventType", item.payload.eventType)
                        put("moduleType", item.payload.moduleType)
                        put("ecpm", item.payload.ecpm)
                        put("requestId", item.payload.requestId)
                        put("showId", item.payload.showId ?: JSONObject.NULL)
                        put("encryptEcpm", item.payload.encryptEcpm ?: JSONObject.NULL)
                        put("reportId", item.payload.reportId ?: JSONObject.NULL)
                        put("adDesc", item.payload.adDesc ?: JSONObject.NULL)
                        put("levelNum", item.payload.levelNum ?: JSONObject.NULL)
                        put("adExt", item.payload.adExt ?: JSONObject.NULL)
                        put("createdAtMs", item.createdAtMs)
                        put("failedAttempts", item.failedAttempts)
                        put("nextAttemptAtMs", item.nextAttemptAtMs)
                    },
                )
            }
            editor.putString(PENDING_KEY, array.toString())
        }
        if (!editor.commit()) {
            pending.size
        }
    }

    /** Runs [action] on the outbox's own thread (the results of a send come back this way). */
    @JvmStatic
    fun enqueue(action: () -> Unit): Boolean = postToExecutor(action)

    /**
     * Returns false when the executor rejects the action, or when the OutOfMemoryError comes from
     * failing to create a thread. Any other OutOfMemoryError is rethrown.
     */
    internal fun postToExecutor(action: () -> Unit): Boolean {
        return try {
            scheduler.execute(ActionRunnable4(action, 0))
            true
        } catch (_: RejectedExecutionException) {
            false
        } catch (error: OutOfMemoryError) {
            if (!GlobalExecutor.isThreadCreationError(error)) {
                throw error
            }
            false
        }
    }

    /**
     * Returns null instead of throwing in the same cases where postToExecutor returns false.
     * Callers treat null as "nothing scheduled".
     */
    private fun scheduleDelayed(delayMs: Long, action: () -> Unit): ScheduledFuture<*>? {
        return try {
            scheduler.schedule(ActionRunnable4(action, 1), delayMs, TimeUnit.MILLISECONDS)
        } catch (_: RejectedExecutionException) {
            null
        } catch (error: OutOfMemoryError) {
            if (!GlobalExecutor.isThreadCreationError(error)) {
                throw error
            }
            null
        }
    }

    /**
     * Only one send runs at a time. Results come back through onSendResult, which calls this
     * method again, so the queue drains one report at a time.
     */
    internal fun dispatchNext(context: Context, preferDeferred: Boolean) {
        if (inFlightKey != null) {
            return
        }

        val now = System.currentTimeMillis()
        val pending = loadPending(context)
        val retentionCutoff = now - PENDING_RETENTION_MS
        // filterInPlace removes what its predicate matches: the reports past their retention.
        if (pending.filterInPlace { it.createdAtMs < retentionCutoff }) {
            savePending(context, pending)
        }
        // Among reports whose backoff has passed, the oldest by creation time is chosen. Parked
        // reports never qualify, because Long.MAX_VALUE is never <= now.
        val immediate = pending.asSequence()
            .filter { it.nextAttemptAtMs <= now }
            .minByOrNull { it.createdAtMs }
        // Example: a report failed once at time t has nextAttemptAtMs t+2000. A flush at t+500
        // still sends it through this branch, while a normal dispatch would wait.
        val deferred = if (preferDeferred) {
            pending.asSequence()
                .filter { it.nextAttemptAtMs != Long.MAX_VALUE }
                .minByOrNull { it.createdAtMs }
        } else {
            null
        }
        val next = immediate ?: deferred
        if (next == null) {
            // Nothing due now: wake up when the earliest retry becomes due.
            val wakeAt = pending.asSequence()
                .mapNotNull { item -> item.nextAttemptAtMs.takeIf { it != Long.MAX_VALUE } }
                .filter { it > now }
                .minOrNull()
            // Example: with a wake-up already set for now+30000, a report due at now+2000
            // schedules an earlier wake-up. A report due at now+40000 adds nothing.
            if (wakeAt != null && (nextScheduledAtMs == 0L || nextScheduledAtMs > wakeAt)) {
                nextScheduledAtMs = wakeAt
                val scheduled = scheduleDelayed((wakeAt - now).coerceAtLeast(0L)) {
                    nextScheduledAtMs = 0L
                    dispatchNext(context, preferDeferred = false)
                }
                // Resetting to 0 when scheduling fails lets a later dispatch try to schedule the
                // wake-up again.
                if (scheduled == null) {
                    nextScheduledAtMs = 0L
                }
            }
            return
        }

        // The counter keeps increasing across sends. clearInFlight resets inFlightToken to 0, but
        // it never resets the counter, so tokens are not reused.
        val token = inFlightTokenCounter + 1
        inFlightTokenCounter = token
        inFlightKey = next.key
        inFlightToken = token
        // Any leftover timeout is cancelled before it is replaced, so an old timer cannot end the
        // new send.
        inFlightTimeout?.cancel(false)
        inFlightTimeout = scheduleDelayed(IN_FLIGHT_TIMEOUT_MS) {
            onSendResult(context, next.key, token, false, SEND_CODE_ERROR)
        }

        val sendExt = AtomicReference<String?>(next.payload.adExt)
        try {
            val sender = AdReportSender(2)
            activeSender = sender
            sender.send(
                uid = next.payload.uid,
                aid = next.payload.aid,
                bigType = next.payload.bigType,
                smallType = next.payload.smallType,
                eventType = next.payload.eventType,
                moduleType = next.payload.moduleType,
                ecpm = next.payload.ecpm,
                requestId = next.payload.requestId,
                showId = next.payload.showId,
                encryptEcpm = next.payload.encryptEcpm,
                reportId = next.payload.reportId,
                adDesc = next.payload.adDesc,
                levelNum = next.payload.levelNum,
                adExt = next.payload.adExt,
                callback = AdReportOutboxCallback(sendExt, context, next, token),
                onSendFailure = { code: Int ->
                    postToExecutor { onSendResult(context, next.key, token, false, code) }
                },
            )
        } catch (_: LinkageError) {
            keySuffix(next.key)
            // If the sender cannot be built or send throws, the failure counts as SEND_CODE_ERROR
            // and gets normal backoff. This also clears the in-flight state set just above.
            onSendResult(context, next.key, token, false, -1)
        } catch (_: RuntimeException) {
            keySuffix(next.key)
            onSendResult(context, next.key, token, false, -1)
        }
    }

    /**
     * Ignores results whose key and token do not match the current send. Every path that acts on a
     * result saves the list and then calls dispatchNext.
     */
    internal fun onSendResult(
        context: Context,
        key: String,
        token: Long,
        shouldRemove: Boolean,
        code: Int,
    ) {
        if (!clearInFlight(token, key)) {
            return
        }
        val pending = loadPending(context)
        val index = pending.indexOfFirst { it.key == key }
        // The report may already be gone, for example expired by retention. The result is then
        // ignored and the next report is dispatched.
        if (index == -1) {
            dispatchNext(context, preferDeferred = false)
            return
        }
        val item = pending[index]

        // These local failure codes always count as a failed attempt, even when shouldRemove is
        // true.
        if (code == SEND_CODE_DROPPED || code == SEND_CODE_ERROR || code == SEND_CODE_ENCODE_FAILED) {
            val failedAttempts = item.failedAttempts + 1
            pending[index] = item.copy(
                failedAttempts = failedAttempts,
                nextAttemptAtMs = if (failedAttempts > MAX_FAILURE_ATTEMPTS) {
                    Long.MAX_VALUE
                } else {
                    System.currentTimeMillis() + when (failedAttempts) {
                        1 -> FAILURE_BACKOFF_1_MS
                        2 -> FAILURE_BACKOFF_2_MS
                        else -> FAILURE_BACKOFF_REST_MS
                    }
                },
            )
            savePending(context, pending)
            val keySuffix = key.substring(key.length - 12.coerceAtMost(key.length))
            dispatchNext(context, preferDeferred = false)
            return
        }

        // Throttling and server errors are retried unless the caller asked to drop the report.
        if (!shouldRemove) {
            // The range check is inclusive, so 500 and 599 both qualify, along with the three
            // listed codes.
            val isRetryable = code in SERVER_RETRY_CODES ||
                (code in SERVER_RETRY_CODE_MIN..SERVER_RETRY_CODE_MAX)
            if (isRetryable) {
                val failedAttempts = item.failedAttempts + 1
                pending[index] = item.copy(
                    failedAttempts = failedAttempts,
                    nextAttemptAtMs = if (failedAttempts > MAX_FAILURE_ATTEMPTS) {
                        Long.MAX_VALUE
                    } else {
                        System.currentTimeMillis() + when (failedAttempts) {
                            1 -> FAILURE_BACKOFF_1_MS
                            2 -> FAILURE_BACKOFF_2_MS
                            else -> FAILURE_BACKOFF_REST_MS
                        }
                    },
                )
                savePending(context, pending)
                val keySuffix = key.substring(key.length - 12.coerceAtMost(key.length))
                dispatchNext(context, preferDeferred = false)
                return
            }
        }

        // Reached on any other code, on a non-retryable code, or when shouldRemove is true. The
        // report leaves the outbox for good.
        pending.removeAt(index)
        savePending(context, pending)
        val keySuffix = key.substring(key.length - 12.coerceAtMost(key.length))
        dispatchNext(context, preferDeferred = false)
    }

    /**
     * Returns false when the key or token does not match the send in progress, and leaves the
     * state unchanged. A timeout that fires after a send has already finished is ignored this way.
     */
    internal fun clearInFlight(token: Long, key: String): Boolean {
        if (inFlightKey != key || inFlightToken != token) {
            key.substring(key.length - 12.coerceAtMost(key.length))
            return false
        }
        // The sender and timeout are copied before the fields are cleared, then released
        // afterwards. The timeout is cancelled without interrupting, and the finished sender's
        // callbackRegistry is cleared.
        val senderToClear = activeSender
        val timeoutToCancel = inFlightTimeout
        inFlightKey = null
        inFlightToken = 0L
        activeSender = null
        inFlightTimeout = null
        timeoutToCancel?.cancel(false)
        if (senderToClear != null) {
            senderToClear.callbackRegistry.clear()
        }
        return true
    }

    /**
     * enqueueFinish accepts only payloads whose eventType equals this value.
     */
    private const val EVENT_TYPE_FINISH = "3"

    /**
     * onSendResult treats these codes as local failures and applies backoff to them regardless of
     * shouldRemove.
     */
    private const val SEND_CODE_DROPPED = -999
    private const val SEND_CODE_ERROR = -1
    private const val SEND_CODE_ENCODE_FAILED = 11008

    private const val SERVER_RETRY_CODE_MIN = 500
    private const val SERVER_RETRY_CODE_MAX = 599
    private val SERVER_RETRY_CODES = setOf(408, 425, 429)
}
