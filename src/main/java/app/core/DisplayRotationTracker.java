/*
 * Reports display rotation to a listener, using an orientation tracker and a display listener
 * built around this object, plus a handler on the main looper. lastRotation and lastOrientation
 * start at -1, a value that no rotation in degrees takes. getDisplayRotation converts the default
 * display's Surface rotation constant to degrees.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public final class DisplayRotationTracker {
    public final Context context;
    public final Handler mainHandler;
    public final EventSource listener;
    public final OrientationTracker orientationListener;

    public final DisplayListener displayListener;

    public boolean isStarted;
    public int lastRotation;
    public int lastOrientation;

    public DisplayRotationTracker(Context context, EventSource listener) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lastRotation = -1;
        this.lastOrientation = -1;
        this.context = context;
        this.listener = listener;
        this.orientationListener = new OrientationTracker(this, context.getApplicationContext());
        this.displayListener = new DisplayListener(this);
    }

    /**
     * Returns the display rotation in degrees: 0, 90, 180 or 270.
     */
    public final int getDisplayRotation() {
        // The window service is queried on every call rather than cached, so the result follows
        // the current rotation.
        WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        // getDefaultDisplay is deprecated on newer platforms, so the warning is suppressed here.
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();

        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
                return 0;
            // Any unrecognized rotation value falls back to 0 degrees, the same as ROTATION_0.
            default:
                return 0;
        }
    }
}
