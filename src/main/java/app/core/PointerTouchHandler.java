/*
 * Tracks one pointer during a gesture for a GestureHandler. gestureDetector must be assigned
 * before handleTouch is called. computeTarget always returns 0.
 */
package app.core;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class PointerTouchHandler extends GestureHandler {

    public GestureDetector gestureDetector;
    public boolean touchActive;

    public PointerTouchHandler(int i) {
        super(i);
    }

    public final boolean handleTouch(MotionEvent motionEvent) {
        // Clearing the flag at each ACTION_DOWN means that a true value after the detector runs
        // belongs to the current gesture only.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchActive = false;
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        if (this.touchActive) {
            PointF[] pointFArr = this.pointers;
            // Only pointer slot 0 is updated, and only while the touch is active.
            PointF pointerLocation = pointFArr[0];
            pointerLocation.x = motionEvent.getX();
            pointerLocation.y = motionEvent.getY();
            return true;
        }
        return false;
    }

    @Override
    public final float computeTarget(float f, float delta, float progress) {
        return 0.0f;
    }
}
