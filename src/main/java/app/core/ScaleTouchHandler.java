/*
 * Feeds touch events to a ScaleGestureDetector and, while a scale gesture is flagged, copies the
 * first two pointer positions into the inherited points array.
 */
package app.core;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class ScaleTouchHandler extends GestureHandler {
    public ScaleGestureDetector scaleDetector;
    public boolean scaling;
    public float scaleFactor;

    public ScaleTouchHandler(int i) {
        super(i);
    }

    @Override // app.core.GestureHandler
    public final float computeTarget(float f, float f2, float f3) {
        return IdFormatter.computeScaled(f3, f2, this.scaleFactor, f);
    }

    public final boolean handleTouch(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so the flag resets at each gesture start, before the detector
        // sees the event.
        if (motionEvent.getAction() == 0) {
            this.scaling = false;
        }
        // scaleDetector is never assigned in this class, so it must be set before the first event.
        this.scaleDetector.onTouchEvent(motionEvent);
        if (this.scaling) {
            PointF[] pointFArr = this.points;
            pointFArr[0].x = motionEvent.getX(0);
            pointFArr[0].y = motionEvent.getY(0);
            // The second point is only updated while a second pointer is down; otherwise it keeps
            // its last value.
            if (motionEvent.getPointerCount() > 1) {
                pointFArr[1].x = motionEvent.getX(1);
                pointFArr[1].y = motionEvent.getY(1);
            }
            return true;
        }
        return false;
    }
}
