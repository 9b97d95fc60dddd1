package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap steps the zoom min -> mid -> max -> min around the tapped point; a single tap is
 * the image's click.
 */
public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    public final ImageZoomAttacher attacher;

    public DoubleTapListener(ImageZoomAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (attacher.clickListener != null) {
            attacher.clickListener.onClick(attacher.imageView);
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scale = attacher.getScale();
        float x = e.getX();
        float y = e.getY();
        if (scale < attacher.midScale) {
            attacher.setScale(attacher.midScale, x, y, true);
        } else if (scale < attacher.maxScale) {
            attacher.setScale(attacher.maxScale, x, y, true);
        } else {
            attacher.setScale(attacher.minScale, x, y, true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
