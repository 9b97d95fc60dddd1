/*
 * Holds shared SimpleDateFormat instances fixed to the English locale and turns a millisecond
 * count into a signed hours, minutes and seconds text. The count is split by integer division, so
 * any sub-second remainder is dropped.
 */
package app.core

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 时间格式化工具
 * 提供日期格式和时长格式化方法
 */
object TimeFormatter {
    @JvmField
    val rawFormat = SimpleDateFormat("", Locale.ENGLISH)
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    @JvmField
    val monthFormat = SimpleDateFormat("yyyy-MM", Locale.ENGLISH)

    @JvmStatic
    fun formatDuration(milliseconds: Long, forceShowMilliseconds: Boolean): String {
        var milliseconds = milliseconds
        var format: String
        val positive: String
        // Any negative value also takes this early return when forceShowMilliseconds is set, so
        // the sign handling below only runs otherwise.
        if (forceShowMilliseconds && milliseconds < 1000) {
            return String.format(
                Locale.getDefault(),
                "",
                "",
                0,
                1
            )
        }
        positive = if (milliseconds >= 0) "" else "-"
        milliseconds = Math.abs(milliseconds)
        // Example: 3,725,000 ms becomes 3725 s, giving seconds 5, then 62 minutes giving minutes
        // 2, then hours 1.
        var remaining = milliseconds / 1000
        val seconds = remaining % 60
        remaining /= 60
        val minutes = remaining % 60
        remaining /= 60
        val hours = remaining

        // The hours field is included only when at least one full hour remains; otherwise only
        // minutes and seconds are passed.
        format = if (hours > 0) {
            String.format(
                Locale.getDefault(),
                "",
                positive,
                hours,
                minutes,
                seconds
            )
        } else {
            String.format(
                Locale.getDefault(),
                "",
                positive,
                minutes,
                seconds
            )
        }
        return format
    }
}
