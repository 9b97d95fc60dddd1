/*
 * Runnable that keeps an EventSource owner and, when run, walks owner.host.listeners cast to a
 * CopyOnWriteArrayList of CameraListener without calling any listener; a list of another type
 * fails the cast.
 */
package app.core;

import android.graphics.PointF;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerDispatcher implements Runnable {
    public final EventSource owner;

    public ListenerDispatcher(EventSource owner, float lastPinchFactor, float[] tested, PointF[] testedPoints) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (CameraListener l : (CopyOnWriteArrayList<CameraListener>) owner.host.listeners) {
            // 监听器在此不接收任何回调
        }
    }
}
