/*
 * Runs one of two static calls chosen by the type given at construction: type 0 passes the
 * receiver cast to c and the argument as a Bitmap, and any other type passes the receiver cast to
 * f and the argument as a String.
 */
package app.core;

import android.graphics.Bitmap;

import com.sigmob.sdk.splash.c;
import com.sigmob.sdk.splash.f;

public final class SplashDispatchRunnable implements Runnable {
    public final int type;
    public final Object receiver;
    public final Object argument;

    public SplashDispatchRunnable(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public void run() {
        // The receiver and argument must match the casts of the chosen branch, or run throws
        // ClassCastException.
        switch (type) {
            case 0: {
                c.ရ((c) receiver, (Bitmap) argument);
                return;
            }
            default: {
                f.ช((f) receiver, (String) argument);
                return;
            }
        }
    }
}
