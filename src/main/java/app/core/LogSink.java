/*
 * Logging target that takes a level and a message, optionally with a throwable.
 */
package app.core;

import java.util.logging.Level;

public interface LogSink {

    void logWithThrowable(Level level, String str, Throwable th);

    void logMessage(Level level, String str);
}
