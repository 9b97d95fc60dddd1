package app.core;

/**
 * Logs an uncaught exception and returns, so nothing is rethrown from here.
 */
public final class NoOpExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        Logger3 logger = AppLogs.logger;
        Object[] message = {"EXCEPTION:", "In the NoOpExceptionHandler, probably while destroying.", "Thread:", thread, "Error:", th};
        logger.getClass();
        Logger3.write(2, message);
    }
}
