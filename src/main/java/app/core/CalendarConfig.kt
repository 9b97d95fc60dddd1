package app.core

/**
 * What a calendar permission grant should lead to: add the sign-in reminders ([addMode]) or
 * remove them.
 */
class CalendarConfig {
    var addMode: Boolean = false
}
