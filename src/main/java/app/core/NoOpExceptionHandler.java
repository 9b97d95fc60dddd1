/*
 * Logs an uncaught throwable and its thread through Logger2 at level 2, instead of rethrowing it.
 */
package app.core;

public final class NoOpExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        Object[] message = {"EXCEPTION:", "In the NoOpExceptionHandler, probably while destroying.", "Thread:", thread, "Error:", th};
        Logger2.log(2, message);
    }
}
