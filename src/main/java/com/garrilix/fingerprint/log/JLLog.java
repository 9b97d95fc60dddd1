/*
 * Gives tag-based logging methods and level queries that other code, such as FingerprintSDK,
 * calls. The level constants order severity from VERBOSE at 0 up to NONE at 5, one above ERROR.
 */
package com.garrilix.fingerprint.log;

/**
 * Log facade for GarrilixFP SDK.
 *
 * <p>In this build all log methods are no-ops and every level check returns false.</p>
 */
public final class JLLog {
    /**
     * These values are only reported back through getLevel, which always returns NONE. Nothing in
     * this class compares them.
     */
    public static final int VERBOSE = 0;
    public static final int DEBUG   = 1;
    public static final int INFO    = 2;
    public static final int WARN    = 3;
    public static final int ERROR   = 4;
    public static final int NONE    = 5;

    public static void v(String tag, String message) {}
    public static void v(String tag, String message, Throwable tr) {}

    public static void d(String tag, String message) {}
    public static void d(String tag, String message, Throwable tr) {}

    public static void i(String tag, String message) {}
    public static void i(String tag, String message, Throwable tr) {}

    public static void w(String tag, String message) {}
    public static void w(String tag, String message, Throwable tr) {}
    public static void w(String tag, Throwable tr) {}

    public static void e(String tag, String message) {}
    public static void e(String tag, String message, Throwable tr) {}

    /**
     * Accepted and ignored, so the enabled state and the level stay fixed no matter what is passed
     * here or to setLevel.
     */
    public static void setEnabled(boolean enabled) {}

    public static void setLevel(int level) {}

    /**
     * Fixed at NONE, which matches isEnabled and every isXEnabled method returning false.
     */
    public static int getLevel() {
        return NONE;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    public static boolean isInfoEnabled() {
        return false;
    }

    public static boolean isWarnEnabled() {
        return false;
    }

    public static boolean isErrorEnabled() {
        return false;
    }
}
