/*
 * Reports whether a click falls within 3000 ms of the last accepted click; only accepted clicks
 * move the shared timestamp, under a class lock.
 */
package app.core;

import android.os.SystemClock;

public abstract class ClickDebounce {
    
    public static long lastClickTime = -1;

    public static boolean isRapidClick() {
        synchronized (ClickDebounce.class) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastClickTime < 3000) {
                return true;
            }
            lastClickTime = currentTime;
            return false;
        }
    }
}
