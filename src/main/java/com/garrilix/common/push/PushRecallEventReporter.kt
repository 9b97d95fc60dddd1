/*
 * Keeps one pending push-recall date in a private SharedPreferences outbox and sends it through
 * AdRequestManager.pushOppoMessage, retrying transient failures. Public entry points queue work on
 * a single-thread scheduler, which also runs the retry and timeout tasks. Each attempt stores its
 * id and date in activeAttemptId and pendingDate, and the success and failure callbacks must match
 * both before they touch the outbox.
 */
package com.garrilix.common.push

import android.content.Context
import android.content.SharedPreferences
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import app.core.AdRequestManager
import app.core.ContextRunnable
import app.core.DeferredTask
import app.core.FunctionRunnable
import app.core.KvStore
import app.core.NamedThreadFactory3
import app.core.UserManager

internal object PushRecallEventReporter {

    private const val PREFS_OUTBOX = "jl_push_recall_outbox"

    internal const val KEY_PENDING_DATE = "pending_date"

    internal const val KEY_LAST_SUCCESS_DATE = "last_success_date"

    internal const val KEY_FAILED_ATTEMPTS = "failed_attempts"

    internal const val KEY_NEXT_ATTEMPT_AT = "next_attempt_at"

    private const val REQUEST_TIMEOUT_MS = 30_000L

    private const val MAX_RETRY_ATTEMPTS = 3

    /**
     * Indexed by failed-attempt count minus one: the first retry waits 2 s, the second 10 s and
     * the third 30 s.
     */
    private val RETRY_DELAYS_MS = longArrayOf(2_000L, 10_000L, 30_000L)

    /**
     * One thread runs queued work, retries and timeouts in order, so tasks submitted here never
     * overlap one another.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory3(1))

    internal var timeoutTask: ScheduledFuture<*>? = null

    private var retryTask: ScheduledFuture<*>? = null

    /**
     * Only grows, so each attempt id is unique and nonzero; 0 in activeAttemptId means no attempt
     * is in flight.
     */
    private var attemptCounter = 0L

    internal var activeAttemptId = 0L

    internal var pendingDate: String? = null

    /**
     * Records today's recall and forces a dispatch. A date that is already pending, or already
     * sent today, is not added again.
     */
    @JvmStatic
    fun recordRecall(context: Context) {
        val appContext = context.applicationContext
        enqueue {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            val prefs = preferences(appContext)
            val currentDate = prefs.getString(KEY_PENDING_DATE, "").orEmpty()
            // A leftover pending date from another day is dropped together with its retry
            // counters.
            if (currentDate.isNotBlank() && currentDate != date) {
                prefs.edit()
                    .remove(KEY_PENDING_DATE)
                    .remove(KEY_FAILED_ATTEMPTS)
                    .remove(KEY_NEXT_ATTEMPT_AT)
                    .commit()
            }
            if (prefs.getString(KEY_LAST_SUCCESS_DATE, "") != date &&
                prefs.getString(KEY_PENDING_DATE, "") != date
            ) {
                prefs.edit()
                    .putString(KEY_PENDING_DATE, date)
                    .putInt(KEY_FAILED_ATTEMPTS, 0)
                    .putLong(KEY_NEXT_ATTEMPT_AT, System.currentTimeMillis())
                    .commit()
            }
            dispatchPending(appContext, forceRetry = true)
        }
    }

    @JvmStatic
    fun onUidAvailable(context: Context) {
        val appContext = context.applicationContext
        if (preferences(appContext).contains(KEY_PENDING_DATE)) {
            flushPending(appContext)
        }
    }

    @JvmStatic
    fun flushPending(context: Context) {
        val appContext = context.applicationContext
        enqueue { dispatchPending(appContext, forceRetry = true) }
    }

    internal fun dispatchPending(context: Context, forceRetry: Boolean) {
        // Only one attempt runs at a time; the success or failure path of the active attempt
        // clears this flag.
        if (activeAttemptId != 0L) return
        // Nothing is sent while KEY_SHOW_GUIDE is true, which is also its default when unset, or
        // while there is no real uid.
        if (KvStore.getBoolean("KEY_SHOW_GUIDE", true)) return
        val uid = UserManager.getInstance().uid
        if (uid.isNullOrBlank() || uid == "0") return

        val prefs = preferences(context)
        val date = prefs.getString(KEY_PENDING_DATE, "").orEmpty()
        if (date.isBlank()) return

        val now = System.currentTimeMillis()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now))
        // An unsent report from an earlier day is discarded instead of being sent late.
        if (date != today) {
            prefs.edit()
                .remove(KEY_PENDING_DATE)
                .remove(KEY_FAILED_ATTEMPTS)
                .remove(KEY_NEXT_ATTEMPT_AT)
                .commit()
            return
        }

        val nextAttemptAt = prefs.getLong(KEY_NEXT_ATTEMPT_AT, 0L)
        // Long.MAX_VALUE marks a date that gave up after a non-retryable failure; only a forced
        // call tries it again.
        if (nextAttemptAt == Long.MAX_VALUE && !forceRetry) return
        // A retry that is not yet due is rescheduled for the remaining time and replaces any
        // earlier retry task.
        if (nextAttemptAt != Long.MAX_VALUE && nextAttemptAt > now) {
            val delay = nextAttemptAt - now
            retryTask?.cancel(false)
            retryTask = scheduler.schedule(ContextRunnable(context, 0), delay.coerceAtLeast(0L), TimeUnit.MILLISECONDS)
            return
        }

        retryTask?.cancel(false)
        retryTask = null
        val attemptId = ++attemptCounter
        activeAttemptId = attemptId
        pendingDate = date
        // Exceptions thrown while starting the request take the failure path with code -1, so they
        // count as retryable.
        try {
            scheduleTimeout(context, date, attemptId)
            AdRequestManager(1)
                .pushOppoMessage(PushRecallCallback(context, date, attemptId))
        } catch (_: RuntimeException) {
            onAttemptFailed(context, date, attemptId, serverError = false, code = -1)
        } catch (_: LinkageError) {
            onAttemptFailed(context, date, attemptId, serverError = false, code = -1)
        }
    }

    /**
     * Arms a 30-second DeferredTask for this attempt and cancels any earlier one; both the success
     * and failure paths cancel it.
     */
    private fun scheduleTimeout(context: Context, date: String, attemptId: Long) {
        timeoutTask?.cancel(false)
        timeoutTask = scheduler.schedule(
            DeferredTask(context, date, attemptId),
            REQUEST_TIMEOUT_MS,
            TimeUnit.MILLISECONDS,
        )
    }

    internal fun onAttemptFailed(context: Context, date: String, attemptId: Long, serverError: Boolean, code: Int) {
        // Stale or duplicate reports for an attempt that has already finished are ignored.
        if (activeAttemptId != attemptId || pendingDate != date) return
        timeoutTask?.cancel(false)
        timeoutTask = null
        activeAttemptId = 0L
        pendingDate = null
        val prefs = preferences(context)
        // If the outbox has moved on to another date, this failure is not counted and the newer
        // date is tried instead.
        if (prefs.getString(KEY_PENDING_DATE, "") != date) {
            dispatchPending(context, forceRetry = false)
            return
        }
        val attempts = prefs.getInt(KEY_FAILED_ATTEMPTS, 0) + 1
        // Retries only codes -1, 408, 429 or 5xx with serverError false, for up to three attempts.
        // For example, a first 503 gives attempts 1 and a retry in 2 s, while a fourth failure
        // gives attempts 4 and parks the date.
        val retryable = !serverError && (
            code == -1 ||
                code == HttpURLConnection.HTTP_CLIENT_TIMEOUT ||
                code == 429 ||
                code >= 500
            ) && attempts <= MAX_RETRY_ATTEMPTS
        val retryDelay = if (retryable) RETRY_DELAYS_MS[attempts - 1] else 0L
        val nextAttemptAt = if (retryable) {
            System.currentTimeMillis() + retryDelay
        } else {
            Long.MAX_VALUE
        }
        prefs.edit()
            .putInt(KEY_FAILED_ATTEMPTS, attempts)
            .putLong(KEY_NEXT_ATTEMPT_AT, nextAttemptAt)
            .commit()
        if (retryable) {
            val delay = (nextAttemptAt - System.currentTimeMillis()).coerceAtLeast(0L)
            retryTask?.cancel(false)
            retryTask = scheduler.schedule(
                ContextRunnable(context, 0),
                delay,
                TimeUnit.MILLISECONDS,
            )
        }
    }

    internal fun preferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_OUTBOX, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun enqueue(task: () -> Unit) {
        try {
            scheduler.execute(FunctionRunnable(task, 2))
        } catch (_: RejectedExecutionException) {
            // Scheduler no longer accepts tasks; the task is dropped.
        }
    }
}
