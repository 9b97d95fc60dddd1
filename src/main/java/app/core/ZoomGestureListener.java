/*
 * Feeds pinch gestures into a shared ScaleTouchHandler, marking that scaling is under way and
 * storing a scaled change for each step.
 */
package app.core;

import android.view.ScaleGestureDetector;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ScaleTouchHandler handler;

    public ZoomGestureListener(ScaleTouchHandler scaleTouchHandler) {
        this.handler = scaleTouchHandler;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        ScaleTouchHandler scaleTouchHandler = this.handler;
        scaleTouchHandler.scaling = true;
        // The per-event factor minus 1, doubled: 1.05 gives 0.1 and 0.9 gives -0.2, so 0 means no
        // change.
        scaleTouchHandler.scaleFactor = (scaleGestureDetector.getScaleFactor() - 1.0f) * 2.0f;
        // Returning true marks the event as consumed, so the detector measures the next factor
        // from this step.
        return true;
    }
}
