package app.core;

import android.graphics.RectF;
import android.widget.OverScroller;

/**
 * Coasts the zoomed image after a fling until it stops or reaches an edge.
 */
public final class FlingRunnable implements Runnable {
    public final ImageZoomAttacher attacher;
    private final OverScroller scroller;
    private int currentX;
    private int currentY;

    public FlingRunnable(ImageZoomAttacher attacher) {
        this.attacher = attacher;
        this.scroller = new OverScroller(attacher.imageView.getContext());
    }

    public void cancel() {
        scroller.forceFinished(true);
    }

    public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        RectF rect = attacher.getDisplayRect(attacher.getDrawMatrix());
        if (rect == null) {
            return;
        }
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        int minX = startX;
        int maxX = startX;
        int minY = startY;
        int maxY = startY;
        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        }
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        }
        currentX = startX;
        currentY = startY;
        if (startX != maxX || startY != maxY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            attacher.suppMatrix.postTranslate(currentX - newX, currentY - newY);
            attacher.updateMatrixAndRect();
            currentX = newX;
            currentY = newY;
            attacher.imageView.postOnAnimation(this);
        }
    }
}
