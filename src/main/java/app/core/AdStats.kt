/*
 * Records ad lifecycle analytics through Analytics.track. reportAdLoad stamps a per-slot start
 * time, and reportAdShow or reportAdDismiss take it back with getAndSet, so each load yields at
 * most one measured duration. Request traces take a separate path: createTimestamp emits a call
 * event, and reportObservation emits one close event per trace, guarded by a compare-and-set.
 * createTimestamp and the report methods swallow RuntimeException and LinkageError, so analytics
 * failures do not reach their callers.
 */
package app.core

import android.os.SystemClock

import com.garrilix.lib_ad_garrilix_interface.constans.AdType

import java.util.Locale
import java.util.concurrent.atomic.AtomicLongArray

/**
 * 广告事件埋点。
 */
object AdStats {

    /**
     * Event ids passed to track; EVT_CLOSE carries load-to-show durations, dismissals and trace
     * completions alike.
     */
    private const val EVT_CALL = 1710
    private const val EVT_SHOW = 1711
    private const val EVT_CLOSE = 1712

    /**
     * Category codes returned by dimOf; both REWARD_INTERFULL variants map to 6 and any unlisted
     * AdType to 0.
     */
    private const val DIM_UNKNOWN = 0
    private const val DIM_REWARD = 1
    private const val DIM_INTERFULL = 2
    private const val DIM_REWARD_REWARD = 3
    private const val DIM_SPLASH = 4
    private const val DIM_FEED = 5
    private const val DIM_REWARD_INTERFULL = 6

    // 上报整数值的上下限
    private const val VALUE_LIMIT = 1_000_000

    // 各槽位（1..4）最近一次加载的时间，0 表示无记录
    private val lastEventTimes = AtomicLongArray(5)

    /**
     * The start time falls back to 0 when the clock call fails, which later makes elapsedSince
     * report 0; the trace is returned even if the call event cannot be tracked.
     */
    fun createTimestamp(): RequestTrace {
        val timestamp = RequestTrace(safeRealtime())
        try {
            track(EVT_CALL, 0, 0L, IdCodec.encodeKey(timestamp.serial, 1), 7)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        return timestamp
    }

    fun reportAdDismiss(adType: AdType, remainingSeconds: Int) {
        try {
            val slot = slotOf(adType)
            // getAndSet clears the slot, so a second dismiss, or a dismiss after reportAdShow
            // already took the time, reports duration 0 unless reportAdLoad ran again in between.
            val startMs = if (slot != 0) lastEventTimes.getAndSet(slot, 0L) else 0L
            // Example: 2,000,000 becomes 1,000,000 and -5 stays -5.
            val safeEvalue = remainingSeconds.coerceIn(-VALUE_LIMIT, VALUE_LIMIT)
            track(EVT_CLOSE, safeEvalue, elapsedSince(startMs), 0L, dimOf(adType))
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /** 上报展示，并同时上报从加载到展示的耗时（无加载记录时状态为 2）。 */
    fun reportAdShow(adType: AdType, adNetwork: String?) {
        try {
            // Blank or unrecognised network names give code 0, which sets status 1 on the show
            // event.
            val slotCode = toSourceCode(adNetwork).toLong()
            val unknownSource = if (slotCode == 0L) 1 else 0
            track(EVT_SHOW, unknownSource, 0L, slotCode, dimOf(adType))

            val slot = slotOf(adType)
            // Same take-and-clear as in reportAdDismiss; status 2 marks a show with no recorded
            // load.
            val startMs = if (slot != 0) lastEventTimes.getAndSet(slot, 0L) else 0L
            track(EVT_CLOSE, if (startMs == 0L) 2 else 0, elapsedSince(startMs), slotCode, dimOf(adType))
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    fun reportAdLoad(adType: AdType) {
        try {
            val slot = slotOf(adType)
            // Types outside slots 1 to 4 record nothing and emit no event; all four reward types
            // share slot 1, so loading one overwrites another's pending start time.
            if (slot != 0) {
                lastEventTimes.set(slot, SystemClock.elapsedRealtime())
                track(EVT_CALL, 0, 0L, 1L, dimOf(adType))
            }
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /** 每个 timestamp 只上报一次；已上报过时返回 false。 */
    fun reportObservation(timestamp: RequestTrace?, mode: Int): Boolean {
        if (timestamp == null) return false
        val startTime = try {
            val start = timestamp.startTime
            // Only the first caller moves lastStamp off Long.MIN_VALUE; later calls get null here
            // and return false.
            if (timestamp.lastStamp.compareAndSet(Long.MIN_VALUE, start)) start else null
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        } ?: return false
        try {
            track(
                EVT_CLOSE,
                mode.coerceIn(-VALUE_LIMIT, VALUE_LIMIT),
                elapsedSince(startTime),
                IdCodec.encodeKey(timestamp.serial, 0),
                7
            )
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        // Returns true once the trace is claimed, even when track threw.
        return true
    }

    /**
     * Not guarded itself; the report methods wrap their calls in try/catch.
     */
    fun track(eventId: Int, status: Int, durationMs: Long, value: Long, category: Int) {
        Analytics.track(eventId, status, durationMs, value, category)
    }

    fun dimOf(adType: AdType): Int {
        return when (adType) {
            AdType.REWARD -> DIM_REWARD
            AdType.REWARD_REWARD -> DIM_REWARD_REWARD
            AdType.REWARD_INTERFULL, AdType.REWARD_INTERFULL_SPLASH -> DIM_REWARD_INTERFULL
            AdType.INTERFULL -> DIM_INTERFULL
            AdType.SPLASH -> DIM_SPLASH
            AdType.FEED -> DIM_FEED
            else -> DIM_UNKNOWN
        }
    }

    // 广告类型在 lastEventTimes 中的槽位，0 表示不记录
    private fun slotOf(adType: AdType): Int {
        // Example: REWARD_REWARD gives 1, SPLASH gives 3, any other unlisted type gives 0.
        return when (adType) {
            AdType.REWARD, AdType.REWARD_REWARD, AdType.REWARD_INTERFULL, AdType.REWARD_INTERFULL_SPLASH -> 1
            AdType.INTERFULL -> 2
            AdType.SPLASH -> 3
            AdType.FEED -> 4
            else -> 0
        }
    }

    fun elapsedSince(startMs: Long): Long {
        // Zero or negative start means no record, and a clock reading earlier than start is
        // clamped to 0. Example: start 5,000 and now 7,500 give 2,500.
        if (startMs <= 0L) return 0L
        return (SystemClock.elapsedRealtime() - startMs).coerceAtLeast(0L)
    }

    private fun safeRealtime(): Long =
        try { SystemClock.elapsedRealtime() } catch (e: RuntimeException) { 0L } catch (e: LinkageError) { 0L }

    /** 广告来源名 → 来源编码（0 为未知）。 */
    fun toSourceCode(slotOrNetwork: String?): Int {
        // Example: "  AbC " becomes "abc"; null or whitespace-only input returns 0.
        val key = slotOrNetwork?.trim()?.lowercase(Locale.ROOT) ?: ""
        if (key.isEmpty()) return 0
        return normalizeSlotCode(key)
    }

    private fun normalizeSlotCode(key: String): Int = when {
        // Branches are tested in order, so a key matching several groups takes the earliest code;
        // the == branches need the whole key to match.
        key.contains("pangle") || key.contains("gromore") || key.contains("toutiao") || key.contains("csj") -> 1
        key.contains("gdt") || key.contains("ylh") || key.contains("youlianghui") -> 2
        key == "ks" || key == "adks" || key.contains("kuaishou") -> 3
        key == "adbd" || key.contains("baidu") -> 4
        key.contains("sigmob") -> 5
        key == "adpdd" || key.contains("pdd") -> 6
        else -> 0
    }
}
