/*
 * Keeps a bounded in-memory table of ad session records keyed by increasing ids, with
 * elapsed-realtime timestamps where 0 means not yet set. createSession must be called first to get
 * an id. advanceSession, trackActivityEvent and finishSession then update records through retry
 * loops. Each loop writes a modified copy only if the stored record still equals the one it read.
 * Activity events are applied to every unfinished session still held, and only for activity
 * classes matching the reward prefix.
 */
package app.core

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 广告会话跟踪器。
 *
 * 跟踪广告展示会话的推进次数、激励视频 Activity 的前后台状态等指标。
 */

object AdCacheTracker {

    /** 只跟踪类名以此前缀开头的激励视频 Activity。 */
    private const val REWARD_ACTIVITY_PREFIX = "com.bytedance.sdk.openadsdk.core.component.reward.activity.TT"

    /** 最多保留的会话数量。 */
    private const val MAX_SESSIONS = 4

    /**
     * 广告会话编号计数器（线程安全自增）。
     * 每个广告展示会话有唯一的递增编号。
     */
    @JvmField
    val sessionIdCounter = AtomicLong(0L)


    // 会话回收策略：
    // 会话数超过 MAX_SESSIONS 上限时，逐个移除编号最小（最早创建）的会话。
    @JvmField
    val sessions = ConcurrentHashMap<Long, SessionRecord>()


    // ============================================================
    // 会话生命周期入口
    // ============================================================

    /**
     * 创建广告会话，并在会话数超出上限时回收多余会话。
     *
     * @return 新会话的唯一编号
     */
    @JvmStatic
    fun createSession(
        adType: Int,
    ): Long {
        // Uses elapsedRealtime, a monotonic clock since boot, so timestamps can be subtracted
        // safely but are not wall-clock times.
        val now = SystemClock.elapsedRealtime()
        // incrementAndGet makes the first id 1, so 0 is never issued, which lets the other methods
        // treat id 0 as no session.
        val sessionId = sessionIdCounter.incrementAndGet()

        sessions[sessionId] = SessionRecord(
            id = sessionId,
            adType = adType, // 广告类型
            createdAt = now,
        )
        // ConcurrentHashMap key order follows hashing, not creation time, so the removed session
        // is chosen by smallest ID, which is the oldest.
        while (sessions.size > MAX_SESSIONS) {
            // Example: with ids 3 to 7 held (five entries), id 3 is removed and the loop stops at
            // four. The break covers another thread emptying the map in between.
            val evictedId = sessions.keys.minOrNull() ?: break
            sessions.remove(evictedId)
        }

        return sessionId
    }

    /**
     * Records an advance: firstAdvanceAt is set once, lastAdvanceAt becomes now, and the count
     * rises by one. Returns quietly if the session was never created or has been evicted.
     */
    @JvmStatic
    fun advanceSession(sessionId: Long) {
        if (sessionId == 0L) return
        val nowMs = SystemClock.elapsedRealtime()
        while (true) {
            val currentSession = sessions[sessionId] ?: return
            // 首次推进时间只记录一次
            val firstAdvanceAt = currentSession.firstAdvanceAt.takeIf { it != 0L } ?: nowMs
            // 推进次数到达上限后不再增加，避免溢出
            val advanceCount = if (currentSession.advanceCount == Int.MAX_VALUE) {
                Int.MAX_VALUE
            } else {
                currentSession.advanceCount + 1
            }
            val updatedSession = currentSession.copyWith(
                firstAdvanceAt = firstAdvanceAt,
                lastAdvanceAt = nowMs,
                advanceCount = advanceCount,
            )
            // The equality shortcut skips a write that would change nothing. replace fails if
            // another thread changed or evicted the record after it was read, and the loop then
            // rereads; an evicted session ends the loop at the null check.
            if (updatedSession == currentSession || sessions.replace(sessionId, currentSession, updatedSession)) {
                return
            }
        }
    }

    /**
     * Only the event names "started", "stopped" and "resumed" change records; any other name
     * leaves them as they are.
     */
    @JvmStatic
    fun trackActivityEvent(activityClassName: String, event: String) {
        if (!activityClassName.startsWith(REWARD_ACTIVITY_PREFIX)) return
        val now = SystemClock.elapsedRealtime()
        // Iterates over a copied key list, so sessions evicted or added during the loop do not
        // disturb it.
        for (sessionId in sessions.keys.toList()) {
            while (true) {
                val currentSession = sessions[sessionId] ?: break
                // 已结束的会话不再记录 Activity 事件
                if (currentSession.endedAt != 0L) break
                // Example: lastAdvanceAt 1000 and now 1250 give a startDelayMillis of 250. Without
                // a prior advance, or for other events, the stored delay is kept.
                val startDelayMillis = if (event == "started" && currentSession.lastAdvanceAt != 0L) {
                    elapsedSince(now, currentSession.lastAdvanceAt)
                } else {
                    currentSession.startDelayMillis
                }
                // "started" clears stoppedAt and resumedAt, so those fields only describe events
                // after the latest start.
                val updatedSession = when (event) {
                    "started" -> currentSession.copyWith(
                        stoppedAt = 0L,
                        startDelayMillis = startDelayMillis,
                        startedAt = now,
                        resumedAt = 0L,
                    )
                    "stopped" -> currentSession.copyWith(stoppedAt = now)
                    "resumed" -> currentSession.copyWith(resumedAt = now)
                    else -> currentSession
                }
                if (updatedSession == currentSession || sessions.replace(sessionId, currentSession, updatedSession)) {
                    break
                }
            }
        }
    }

    @JvmStatic
    fun pingSession(sessionId: Long) {
        if (sessionId == 0L) return

        SystemClock.elapsedRealtime()
        // 仅确认会话存在，不修改会话记录
        sessions[sessionId] ?: return
    }

    /**
     * 标记会话结束，仅首次调用生效。
     * 已结束的会话不再记录 Activity 事件。
     */
    @JvmStatic
    fun finishSession(sessionId: Long) {
        if (sessionId == 0L) return

        val now = SystemClock.elapsedRealtime()
        while (true) {
            val currentSession = sessions[sessionId] ?: return
            if (currentSession.endedAt != 0L) return
            val updatedSession = currentSession.copyWith(
                endedAt = now,
            )
            // On a lost race the loop rereads the record. If the other writer already finished the
            // session, the endedAt check then returns, and the first end time is kept.
            val replaced = sessions.replace(sessionId, currentSession, updatedSession)
            if (replaced) {
                return
            }
        }
    }

    @JvmStatic
    fun checkSession(sessionId: Long) {
        if (sessionId == 0L) return

        SystemClock.elapsedRealtime()
        // 仅确认会话存在，不修改会话记录
        sessions[sessionId] ?: return
    }

    @JvmStatic
    fun peekSession(sessionId: Long) {
        if (sessionId == 0L) return

        SystemClock.elapsedRealtime()
        // 仅确认会话存在，不修改会话记录
        sessions[sessionId] ?: return
    }

    @JvmStatic
    fun probeSession(sessionId: Long) {
        if (sessionId == 0L) return

        SystemClock.elapsedRealtime()
        // 仅确认会话存在，不修改会话记录
        sessions[sessionId] ?: return
    }

    // ============================================================
    // 工具方法
    // ============================================================

    @JvmStatic
    fun elapsedSince(now: Long, previous: Long): Long {
        // Clamps negative gaps to zero; for example, now 100 and previous 150 give 0 rather than
        // -50.
        return (now - previous).coerceAtLeast(0L)
    }
}
