/*
 * Feeds touch events to a GestureDetector and reports whether the detector's callbacks set
 * consumed. consumed is reset only on ACTION_DOWN (action 0), so once set it stays true for the
 * rest of that gesture. The detector and ratio must be assigned before events arrive.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureHandler2 extends GestureHandler {
    public static final Logger2 LOG = Logger2.forTag(GestureHandler2.class.getSimpleName());
    public boolean consumed;
    public GestureDetector gestureDetector;
    public float ratio;

    public final boolean handleTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.consumed = false;
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        if (this.consumed) {
            Logger2.log(1, new Object[]{"Notifying a gesture of type", this.gesture.name()});
        }
        return this.consumed;
    }

    @Override
    public final float computeTarget(float f, float f2, float f3) {
        // Moves from f by twice ratio times f3 - f2. For example, f = 1, f2 = 10, f3 = 20 and
        // ratio = 0.01 give 1.2.
        return ((f3 - f2) * this.ratio * 2.0f) + f;
    }

    public GestureHandler2(int i) {
        super(i);
    }
}
