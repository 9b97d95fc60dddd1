/*
 * Turns calendar fields into epoch milliseconds and asks the system calendar, through
 * CalendarHelper, whether events with the three reminder titles exist. The six title and
 * description properties hold no state of their own; each one reads and writes a matching text
 * field on CalendarRemindUtil, so setting one changes what every later check searches for. Both
 * checkHasData overloads return true only when none of the day, middle and night titles is found,
 * either anywhere or within a span of whole days counted from today's midnight.
 */
package app.core

import android.content.Context
import com.daltalin.gm.util.calendar.CalendarRemindUtil
import java.util.Calendar

object CalendarTimeUtils {
    /**
     * time是毫秒值
     */
    fun getMsFromDayTime(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
        // Starts from the current instant in the default time zone, so the result is local time
        // for the given fields.
        val cal: Calendar = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)//月 0～11
        cal.set(Calendar.DAY_OF_MONTH, day)
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        // Seconds and milliseconds are zeroed so the same inputs always give the same value;
        // otherwise they would carry over from the moment of the call.
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /**
     * Backed only by CalendarRemindUtil.remindTextOne, so any other code that writes that field
     * changes this title too.
     */
    var DAY_TITLE: String
        //日程标题
        set(dayTitle) {
            CalendarRemindUtil.remindTextOne = dayTitle
        }
        get() = CalendarRemindUtil.remindTextOne

    var MIDDLE_TITLE: String
        set(title) {
            CalendarRemindUtil.remindTextTwo = title

        }
        get() = CalendarRemindUtil.remindTextTwo

    var NIGHT_TITLE: String
        set(nightTitle) {
            CalendarRemindUtil.remindTextThree = nightTitle
        }
        get() = CalendarRemindUtil.remindTextThree

    var DAY_DESCRIPTION: String
        set(dayTitle) {
            CalendarRemindUtil.remindTextFour = dayTitle
        }
        get() = CalendarRemindUtil.remindTextFour

    var MIDDLE_DESCRIPTION: String
        set(title) {
            CalendarRemindUtil.remindTextFive = title
        }
        get() = CalendarRemindUtil.remindTextFive

    var NIGHT_DESCRIPTION: String
        set(nightTitle) {
            CalendarRemindUtil.remindTextSix = nightTitle
        }
        get() = CalendarRemindUtil.remindTextSix

    /**
     * 三个标题在日历中都没有事件时返回 true
     */
    fun checkHasData(mContext: Context): Boolean {
        // The lookups stop at the first title found and return false, so the later titles are not
        // queried.
        var hasData = true

        var hasEvent = if (CalendarHelper.hasEventWithTitle(
                mContext.applicationContext,
                DAY_TITLE
            )
        ) true else false
        if (hasEvent) {
            hasData = false
            return hasData
        }
        var hasEvent1 = if (CalendarHelper.hasEventWithTitle(
                mContext.applicationContext,
                MIDDLE_TITLE
            )
        ) true else false
        if (hasEvent1) {
            hasData = false
            return hasData

        }
        var hasEvent2 = if (CalendarHelper.hasEventWithTitle(
                mContext.applicationContext,
                NIGHT_TITLE
            )
        ) true else false
        if (hasEvent2) {
            hasData = false
            return hasData
        }
        return hasData
    }

    /**
     * 查询对应天数的可以插入日历的区间段
     *
     * @param mContext 上下文
     * @param specificDays 天数
     */
    fun checkHasData(mContext: Context, specificDays: List<Int>): Boolean {
        val cal: Calendar = Calendar.getInstance()
        // Truncating to local midnight makes the range below start and end on day boundaries.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val todayMs: Long = cal.timeInMillis
        // Example: specificDays [2, 0, 5] gives start = midnight + 0 days and end = midnight +
        // (5+1) days, covering days 0 to 5 in full; an empty list gives today only, 0 to 1 day.
        val startMs: Long = todayMs + (specificDays.minOrNull() ?: 0) * 24L * 60 * 60 * 1000
        val endMs: Long = todayMs + ((specificDays.maxOrNull() ?: 0) + 1) * 24L * 60 * 60 * 1000
        // The && chain stops at the first title that has an event in [startMs, endMs] and returns
        // false.
        return !CalendarHelper.hasEventInRange(
            mContext.applicationContext,
            DAY_TITLE,
            startMs,
            endMs
        ) && !CalendarHelper.hasEventInRange(
            mContext.applicationContext,
            MIDDLE_TITLE,
            startMs,
            endMs
        ) && !CalendarHelper.hasEventInRange(
            mContext.applicationContext,
            NIGHT_TITLE,
            startMs,
            endMs
        )
    }
}
