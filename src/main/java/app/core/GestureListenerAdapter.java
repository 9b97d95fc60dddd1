package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.otaliastudios.cameraview.gesture.Gesture;

// Forwards gestures to the target object; kind selects the target's type.
public final class GestureListenerAdapter extends GestureDetector.SimpleOnGestureListener {

    /**
     * kind picks the target type: 0 ImageZoomAttacher, 2
     * MatrixTouchListener, and 3 (or any other value in onLongPress) PointerTouchHandler. A
     * mismatched target throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public GestureListenerAdapter(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 and 2 never consume a fling. Other kinds get the base class result.
        switch (kind) {
            case 0: {
                ImageZoomAttacher zoomAttacher = (ImageZoomAttacher) target;
                return false;
            }
            case 2: {
                MatrixTouchListener matrixListener = (MatrixTouchListener) target;
                return false;
            }
            default:
                return super.onFling(event, event1, velocityX, velocityY);
        }
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ImageZoomAttacher zoomAttacher = (ImageZoomAttacher) target;
                // The long press is forwarded only when a listener is set. The attached image view
                // is passed as the clicked view.
                View.OnLongClickListener listener = zoomAttacher.longClickListener;
                if (listener != null) {
                    listener.onLongClick(zoomAttacher.imageView);
                    return;
                }
                return;
            }
            case 2: {
                MatrixTouchListener matrixListener = (MatrixTouchListener) target;
                return;
            }
            default: {
                // Every kind other than 0 and 2 lands here, so target must be a
                // PointerTouchHandler.
                PointerTouchHandler handler = (PointerTouchHandler) target;
                handler.touchActive = true;
                handler.gesture = Gesture.LONG_TAP;
                return;
            }
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (kind) {
            // Only kind 3 reacts to taps. Returning true consumes the tap.
            case 3: {
                PointerTouchHandler handler = (PointerTouchHandler) target;
                handler.touchActive = true;
                handler.gesture = Gesture.TAP;
                return true;
            }
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }
}
