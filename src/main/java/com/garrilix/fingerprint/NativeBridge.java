package com.garrilix.fingerprint;

import app.core.ErrorReporter;

/**
 * JNI bridge to native methods in libjinglingfpsdk.so.
 *
 * <p>Library loading failure does not throw; {@link #isLoaded()} then returns false.</p>
 */
public final class NativeBridge {
    private static final String TAG = "NativeBridge";
    /**
     * Written only by the static initializer.
     */
    private static volatile boolean loaded;

    private NativeBridge() {}

    static {
        // Catching Throwable here, for example UnsatisfiedLinkError when the library is missing,
        // lets the class load anyway. Calling a native method while isLoaded() is false throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("jinglingfpsdk");
            loaded = true;
        } catch (Throwable e) {
            ErrorReporter.rethrowIfFatal(e);
            loaded = false;
        }
    }

    /**
     * Whether libjinglingfpsdk.so was loaded successfully.
     */
    public static boolean isLoaded() {
        return loaded;
    }

    public static native String collectAll();

    public static native String collectLowLevel();

    public static native String getVersion();

    public static native byte[] encryptV2(byte[] plaintext);
}
