/*
 * Holds process-wide mutable values: one integer and two reminder-action label strings.
 */
package app.core

object CalendarStrings {
    var calendarPremiss: Int = 39321

    var calendarAdd: String = "添加提醒"

    var calendarClear: String = "删除提醒"
}
