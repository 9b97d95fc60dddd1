/*
 * Implements a log sink and records once, at class load, whether android.util.Log can be found.
 * Both logging methods skip Level.OFF; for any other level they read the level's integer value,
 * and the throwable variant also builds the throwable's stack trace string.
 */
package app.core;

import android.util.Log;

import java.util.logging.Level;

public final class AndroidLogBridge implements LogSink {
    /**
     * Set during class initialization; false when the lookup throws ClassNotFoundException.
     */
    public static final boolean hasAndroidLog = isAndroidClassAvailable();

    private static boolean isAndroidClassAvailable() {
        try {
            Class.forName("android.util.Log");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void logMessage(Level level, String message) {
        if (level != Level.OFF) {
            level.intValue();
        }
    }

    @Override
    public void logWithThrowable(Level level, String message, Throwable throwable) {
        if (level != Level.OFF) {
            level.intValue();
            Log.getStackTraceString(throwable);
        }
    }
}
