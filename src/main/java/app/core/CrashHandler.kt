/*
 * Uncaught-exception handler whose behavior is chosen by mode.
 */
package app.core


class CrashHandler(val mode: Int) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Mode 0 drops the exception; any other mode passes it to a new NoOpExceptionHandler.
        when (mode) {
            0 -> {}
            else -> NoOpExceptionHandler().uncaughtException(t, e)
        }
    }
}
