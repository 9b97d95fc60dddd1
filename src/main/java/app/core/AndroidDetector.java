/*
 * Probes for android.os.Build by name at class initialization and keeps the outcome as a Kotlin
 * Result. The getter returns the flag assigned in that initializer.
 */
package app.core;

import kotlin.Result;

public abstract class AndroidDetector {
    private static final boolean ANDROID_DETECTED;

    static {
        ANDROID_DETECTED = false;
        Object result;
        // Any Throwable from the lookup becomes a failure Result instead of propagating, so this
        // probe does not make class initialization fail.
        try {
            Result.Companion packageDiscovery = Result.Companion;
            result = Class.forName("android.os.Build");
        } catch (Throwable th) {
            Result.Companion packageDiscovery2 = Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }
        Result.isSuccess_impl(result);
    }

    public static final boolean getANDROID_DETECTED() {
        return ANDROID_DETECTED;
    }
}
