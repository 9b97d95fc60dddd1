/*
 * Schedules or clears three daily calendar reminders as an RxJava ObservableOnSubscribe. subscribe
 * picks a path from type, the dates list and dayCount, calls CalendarHelper to delete and add
 * events whose titles and descriptions come from CalendarRemindUtil, and then emits one Boolean
 * built from CalendarHelper lookups. Each reminder day gets three events, built from the day's
 * date and the value pairs (7, 0), (12, 0) and (20, 0), pairing remindTextOne/Four, Two/Five and
 * Three/Six. The constructor fields are untyped and are cast inside subscribe, so callers must
 * pass a List of Int day offsets (or null) and an Android Context. Each run calls onNext once and
 * does not call onComplete.
 */
package app.core

import android.content.Context
import com.daltalin.gm.util.calendar.CalendarRemindUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Calendar

/**
 * Runs as an RxJava source through subscribe: adds (type 0) or deletes the calendar reminders.
 */
class CalendarReminderTask(
    val dates: Any?,
    val dayCount: Int,
    val type: Int,
    val context: Any?
) : ObservableOnSubscribe<Any> {

    /**
     * type 0 takes the add path; every other value, not only 1, takes the delete path in the else
     * branch.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val type = type
        val dayCount = dayCount
        when (type) {
            // 添加提醒
            0 -> {
                // The generic cast is unchecked: a list with other element types passes here and
                // fails only when an element is used as an Int. The Context cast on the next line
                // throws if context is null, so this path needs a Context.
                val dateList = dates as List<Int>?
                val context = context as Context
                // A null or empty list selects rolling mode: clear the three reminder titles, then
                // add reminders on dayCount consecutive days starting today.
                if (dateList == null || dateList.isEmpty()) {
                    // Removal runs first and is given only the title, so earlier events with these
                    // titles are cleared before new ones are added; the delete branch further down
                    // passes the description as well.
                    CalendarHelper.deleteEventsWithTitle(context, CalendarRemindUtil.remindTextOne)
                    CalendarHelper.deleteEventsWithTitle(context, CalendarRemindUtil.remindTextTwo)
                    CalendarHelper.deleteEventsWithTitle(context, CalendarRemindUtil.remindTextThree)
                    // Truncate to today's local midnight; only the year, month and day fields are
                    // read from it later.
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    // A dayCount of 0 or less skips the loop, so this path then only deletes.
                    // Example: dayCount 3 on a Monday covers Monday, Tuesday and Wednesday, nine
                    // events in all.
                    for (i in 0 until dayCount) {
                        val currentYear = calendar.get(Calendar.YEAR)
                        val currentMonth = calendar.get(Calendar.MONTH)
                        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
                        // The month is the zero-based Calendar.MONTH value, passed on as read; the
                        // last two arguments are the only values that differ between the three
                        // reminders of a day.
                        val currentTimeRemindOne = CalendarRemindUtil.getMsFromDayTime(
                            currentYear,
                            currentMonth,
                            currentDay,
                            7,
                            0
                        )
                        val currentTimeRemindTwo = CalendarRemindUtil.getMsFromDayTime(
                            currentYear,
                            currentMonth,
                            currentDay,
                            12,
                            0
                        )
                        val currentTimeRemindThree = CalendarRemindUtil.getMsFromDayTime(
                            currentYear,
                            currentMonth,
                            currentDay,
                            20,
                            0
                        )

                        // Each add pairs a title with its own description; the check after the
                        // loop looks up exactly these pairs.
                        CalendarHelper.addCalendarEvent(
                            context,
                            CalendarRemindUtil.remindTextOne,
                            CalendarRemindUtil.remindTextFour,
                            currentTimeRemindOne
                        )
                        CalendarHelper.addCalendarEvent(
                            context,
                            CalendarRemindUtil.remindTextTwo,
                            CalendarRemindUtil.remindTextFive,
                            currentTimeRemindTwo
                        )
                        CalendarHelper.addCalendarEvent(
                            context,
                            CalendarRemindUtil.remindTextThree,
                            CalendarRemindUtil.remindTextSix,
                            currentTimeRemindThree
                        )

                        // Calendar.add on DATE rolls over month and year ends, so Jan 31 plus one
                        // becomes Feb 1.
                        calendar.add(Calendar.DATE, 1)
                    }
                    // Emits true only when hasEventWithTitleAndDescription reports none of the
                    // three pairs; finding any one gives false, and the && chain stops at the
                    // first pair found.
                    emitter.onNext(
                        !CalendarHelper.hasEventWithTitleAndDescription(
                            context.applicationContext,
                            CalendarRemindUtil.remindTextOne,
                            CalendarRemindUtil.remindTextFour
                        ) &&
                                !CalendarHelper.hasEventWithTitleAndDescription(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextTwo,
                                    CalendarRemindUtil.remindTextFive
                                ) &&
                                !CalendarHelper.hasEventWithTitleAndDescription(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextThree,
                                    CalendarRemindUtil.remindTextSix
                                )
                    )
                } else {
                    // List mode: each entry is a day offset from today's midnight, so 0 is today
                    // and 2 the day after tomorrow. Despite its name, monthStartTime holds today's
                    // midnight, not the first of the month.
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val monthStartTime = calendar.timeInMillis
                    // Start of the earliest listed day, computed with fixed 86,400,000 ms days;
                    // minOrNull cannot return null because the list was checked non-empty.
                    val firstDayStartTime =
                        (monthStartTime + 1000L * 60 * 60 * 24 * (dateList.minOrNull()!!)).toLong()
                    // One day past the largest offset, so the range ends at the midnight after the
                    // last listed day. Example: dates [3, 1, 3] give min 1 and max 3, so the range
                    // runs from midnight in 1 day to midnight in 4 days.
                    val lastDayEndTime =
                        (monthStartTime + 1000L * 60 * 60 * 24 * (dateList.maxOrNull()!! + 1)).toLong()
                    // This clear is given the start and end of the range, whereas the empty-list
                    // mode passes only titles.
                    CalendarHelper.deleteEventsInRange(
                        context,
                        CalendarRemindUtil.remindTextOne,
                        firstDayStartTime,
                        lastDayEndTime
                    )
                    CalendarHelper.deleteEventsInRange(
                        context,
                        CalendarRemindUtil.remindTextTwo,
                        firstDayStartTime,
                        lastDayEndTime
                    )
                    CalendarHelper.deleteEventsInRange(
                        context,
                        CalendarRemindUtil.remindTextThree,
                        firstDayStartTime,
                        lastDayEndTime
                    )
                    // distinct stops a repeated offset from adding the same day twice: [3, 1, 3]
                    // schedules days 1 and 3 only. Gaps inside the cleared range, day 2 here, get
                    // no new reminders.
                    for (day in dateList.distinct()) {
                        // Reset to today's midnight on every pass so offsets are absolute rather
                        // than cumulative; a negative offset lands on a past day.
                        calendar.timeInMillis = monthStartTime
                        calendar.add(Calendar.DATE, day)

                        val currentYear = calendar.get(Calendar.YEAR)
                        val currentMonth = calendar.get(Calendar.MONTH)
                        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
                        val currentTimeRemindOne = CalendarRemindUtil.getMsFromDayTime(
                            currentYear,
                            currentMonth,
                            currentDay,
                            7,
                            0
                        )
                        val currentTimeRemindTwo = CalendarRemindUtil.getMsFromDayTime(
                            currentYear,
                            currentMonth,
                            currentDay,
                            12,
                            0
                        )
                        val currentTimeRemindThree = CalendarRemindUtil.getMsFromDayTime(
                            currentYear,
                            currentMonth,
                            currentDay,
                            20,
                            0
                        )
                        CalendarHelper.addCalendarEvent(
                            context,
                            CalendarRemindUtil.remindTextOne,
                            CalendarRemindUtil.remindTextFour,
                            currentTimeRemindOne
                        )
                        CalendarHelper.addCalendarEvent(
                            context,
                            CalendarRemindUtil.remindTextTwo,
                            CalendarRemindUtil.remindTextFive,
                            currentTimeRemindTwo
                        )
                        CalendarHelper.addCalendarEvent(
                            context,
                            CalendarRemindUtil.remindTextThree,
                            CalendarRemindUtil.remindTextSix,
                            currentTimeRemindThree
                        )
                    }

                    // true only when hasEventInRange finds none of the three titles between
                    // firstDayStartTime and lastDayEndTime; descriptions play no part in this
                    // check.
                    emitter.onNext(
                        !CalendarHelper.hasEventInRange(
                            context.applicationContext,
                            CalendarRemindUtil.remindTextOne,
                            firstDayStartTime,
                            lastDayEndTime
                        ) &&
                                !CalendarHelper.hasEventInRange(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextTwo,
                                    firstDayStartTime,
                                    lastDayEndTime
                                ) &&
                                !CalendarHelper.hasEventInRange(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextThree,
                                    firstDayStartTime,
                                    lastDayEndTime
                                )
                    )
                }
            }

            // 删除提醒
            else -> {
                // Here context is cast as nullable, but each emit below uses context!!, so a null
                // context still throws there, after the three delete calls have already run.
                val dateList = dates as List<Any>?
                val context = context as Context?
                if (dateList == null || dateList.isEmpty()) {
                    // Both halves of this if, and the non-empty list case below, make the same
                    // three calls and the same check, so neither dayCount nor the list contents
                    // change what is deleted.
                    if (dayCount < 0) { // 全部删除
                        CalendarHelper.deleteEventsWithTitleAndDescription(
                            context,
                            CalendarRemindUtil.remindTextOne,
                            CalendarRemindUtil.remindTextFour
                        )
                        CalendarHelper.deleteEventsWithTitleAndDescription(
                            context,
                            CalendarRemindUtil.remindTextTwo,
                            CalendarRemindUtil.remindTextFive
                        )
                        CalendarHelper.deleteEventsWithTitleAndDescription(
                            context,
                            CalendarRemindUtil.remindTextThree,
                            CalendarRemindUtil.remindTextSix
                        )
                        // Emits true only when canReadCalendarEvents returns false and all three
                        // title/description pairs are still found; if it returns true the chain
                        // stops at once and false is emitted.
                        emitter.onNext(
                            if (!CalendarHelper.canReadCalendarEvents(context!!.applicationContext) && CalendarHelper.hasEventWithTitleAndDescription(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextOne,
                                    CalendarRemindUtil.remindTextFour
                                ) &&
                                CalendarHelper.hasEventWithTitleAndDescription(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextTwo,
                                    CalendarRemindUtil.remindTextFive
                                ) &&
                                CalendarHelper.hasEventWithTitleAndDescription(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextThree,
                                    CalendarRemindUtil.remindTextSix
                                )
                            ) true else false
                        )
                    } else {
                        CalendarHelper.deleteEventsWithTitleAndDescription(
                            context,
                            CalendarRemindUtil.remindTextOne,
                            CalendarRemindUtil.remindTextFour
                        )
                        CalendarHelper.deleteEventsWithTitleAndDescription(
                            context,
                            CalendarRemindUtil.remindTextTwo,
                            CalendarRemindUtil.remindTextFive
                        )
                        CalendarHelper.deleteEventsWithTitleAndDescription(
                            context,
                            CalendarRemindUtil.remindTextThree,
                            CalendarRemindUtil.remindTextSix
                        )
                        emitter.onNext(
                            if (!CalendarHelper.canReadCalendarEvents(context!!.applicationContext) && CalendarHelper.hasEventWithTitleAndDescription(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextOne,
                                    CalendarRemindUtil.remindTextFour
                                ) &&
                                CalendarHelper.hasEventWithTitleAndDescription(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextTwo,
                                    CalendarRemindUtil.remindTextFive
                                ) &&
                                CalendarHelper.hasEventWithTitleAndDescription(
                                    context.applicationContext,
                                    CalendarRemindUtil.remindTextThree,
                                    CalendarRemindUtil.remindTextSix
                                )
                            ) true else false
                        )
                    }
                } else {
                    // The list's contents are never read: deletion goes by title and description
                    // only, with no date range.
                    CalendarHelper.deleteEventsWithTitleAndDescription(
                        context,
                        CalendarRemindUtil.remindTextOne,
                        CalendarRemindUtil.remindTextFour
                    )
                    CalendarHelper.deleteEventsWithTitleAndDescription(
                        context,
                        CalendarRemindUtil.remindTextTwo,
                        CalendarRemindUtil.remindTextFive
                    )
                    CalendarHelper.deleteEventsWithTitleAndDescription(
                        context,
                        CalendarRemindUtil.remindTextThree,
                        CalendarRemindUtil.remindTextSix
                    )
                    // Same condition as the two emits above.
                    emitter.onNext(
                        if (!CalendarHelper.canReadCalendarEvents(context!!.applicationContext) && CalendarHelper.hasEventWithTitleAndDescription(
                                context.applicationContext,
                                CalendarRemindUtil.remindTextOne,
                                CalendarRemindUtil.remindTextFour
                            ) &&
                            CalendarHelper.hasEventWithTitleAndDescription(
                                context.applicationContext,
                                CalendarRemindUtil.remindTextTwo,
                                CalendarRemindUtil.remindTextFive
                            ) &&
                            CalendarHelper.hasEventWithTitleAndDescription(
                                context.applicationContext,
                                CalendarRemindUtil.remindTextThree,
                                CalendarRemindUtil.remindTextSix
                            )
                        ) true else false
                    )
                }
            }
        }
    }
}
