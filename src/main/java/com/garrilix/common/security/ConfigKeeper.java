/*
 * Wraps a native library that is loaded once, when the class initializes. Each public method
 * forwards to its native counterpart only if that load succeeded, and swallows any Throwable so no
 * native failure reaches the caller. Null Application or Activity arguments are dropped before
 * they reach native code.
 */
package com.garrilix.common.security;

import android.app.Activity;
import android.app.Application;

public final class ConfigKeeper {
    private static final String TAG = "ConfigKeeper";
    private static volatile boolean sLoaded = false;

    static {
        try {
            // Catching Throwable covers UnsatisfiedLinkError. That leaves sLoaded false, so every
            // later method returns at once.
            System.loadLibrary("shell_guard");
            sLoaded = true;
        } catch (Throwable ignored) {
            // Native library unavailable.
        }
    }

    private ConfigKeeper() {
    }

    public static void init(Application app) {
        // Returns silently both when the library is missing and when app is null, so the caller
        // gets no signal that init did nothing.
        if (!sLoaded || app == null) return;
        try {
            nativeInit(app);
        } catch (Throwable ignored) {
        }
    }

    public static void onActivityCreated(Activity activity) {
        if (!sLoaded || activity == null) return;
        try {
            nativeOnActivityCreated(activity);
        } catch (Throwable ignored) {
        }
    }

    public static void onConfigChanged(int uiMode) {
        if (!sLoaded) return;
        try {
            nativeOnConfigChanged(uiMode);
        } catch (Throwable ignored) {
        }
    }

    /** native 不可用或出错时返回 1。 */
    public static int getDisplayMode() {
        if (!sLoaded) return 1;
        try {
            return nativeGetDisplayMode();
        } catch (Throwable ignored) {
            return 1;
        }
    }
    private static native void nativeInit(Application app);
    private static native void nativeOnActivityCreated(Activity activity);
    private static native void nativeOnConfigChanged(int uiMode);
    private static native int nativeGetDisplayMode();
}
