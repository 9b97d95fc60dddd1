package app.core

import android.app.Activity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Calendar

/**
 * Writes the daily sign-in reminders into the calendar: mode 2 adds tomorrow's morning and
 * evening reminder, mode 1 removes both. Emits whether the calendar took the change.
 */
class CalendarScheduleSubscriber(private val activity: Activity, private val mode: Int) :
    ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val result = try {
            if (mode == 2) {
                val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
                val year = tomorrow[Calendar.YEAR]
                val month = tomorrow[Calendar.MONTH]
                val day = tomorrow[Calendar.DAY_OF_MONTH]
                PayUtils.addCalendarReminder(activity, CalendarTimeUtils.DAY_TITLE, CalendarTimeUtils.DAY_DESCRIPTION,
                    CalendarTimeUtils.getMsFromDayTime(year, month, day, 9, 0))
                PayUtils.addCalendarReminder(activity, CalendarTimeUtils.NIGHT_TITLE, CalendarTimeUtils.NIGHT_DESCRIPTION,
                    CalendarTimeUtils.getMsFromDayTime(year, month, day, 20, 0))
                // hasCalendarEventTitle answers false once an event with the title exists.
                !PayUtils.hasCalendarEventTitle(activity, CalendarTimeUtils.DAY_TITLE)
            } else {
                PayUtils.deleteCalendarEvents(activity, CalendarTimeUtils.DAY_TITLE)
                PayUtils.deleteCalendarEvents(activity, CalendarTimeUtils.NIGHT_TITLE)
                PayUtils.hasCalendarEventTitle(activity, CalendarTimeUtils.DAY_TITLE)
            }
        } catch (e: SecurityException) {
            false
        }
        emitter.onNext(result)
    }
}
