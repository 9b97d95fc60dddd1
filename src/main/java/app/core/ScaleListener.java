package app.core;

import android.view.ViewParent;

/**
 * The attacher's side of the touch detector: drags pan, flings coast and pinches zoom the image.
 */
public final class ScaleListener {
    public final ImageZoomAttacher attacher;

    public ScaleListener(ImageZoomAttacher attacher) {
        this.attacher = attacher;
    }

    public void onDrag(float dx, float dy) {
        if (attacher.multiTouchDetector.scaleDetector.isInProgress()) {
            return;
        }
        attacher.suppMatrix.postTranslate(dx, dy);
        attacher.updateMatrixAndRect();
        // At an edge the parent (a pager, say) may take the drag over.
        ViewParent parent = attacher.imageView.getParent();
        if (parent != null) {
            int edge = attacher.horizontalEdge;
            boolean atEdge = edge == 2 || (edge == 0 && dx >= 1f) || (edge == 1 && dx <= -1f);
            parent.requestDisallowInterceptTouchEvent(!atEdge);
        }
    }

    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        FlingRunnable fling = new FlingRunnable(attacher);
        attacher.flingRunnable = fling;
        fling.fling(attacher.imageView.getWidth(), attacher.imageView.getHeight(), (int) velocityX, (int) velocityY);
        attacher.imageView.post(fling);
    }

    /**
     * scaleFactor is relative to the current scale; zooming out stops at minScale and in at maxScale.
     */
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = attacher.getScale();
        if ((scale < attacher.maxScale || scaleFactor < 1f) && (scale > attacher.minScale || scaleFactor > 1f)) {
            attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            attacher.updateMatrixAndRect();
        }
    }
}
