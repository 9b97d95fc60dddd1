/*
 * Frame-by-frame zoom animation toward endScale around a fixed pivot. Each run divides the time
 * elapsed since construction by the attacher's duration, clamps it to 1, and feeds it through the
 * attacher's interpolator. The interpolated scale is passed to the gesture listener's onScale as a
 * ratio to the current scale. The animator reposts itself on the image view until the interpolated
 * fraction reaches 1.
 */
package app.core;

public final class ScaleAnimator implements Runnable {
    public final ImageZoomAttacher target;

    public final float pivotX;
    public final float pivotY;
    public final long startTime;
    public final float startScale;
    public final float endScale;

    public ScaleAnimator(ImageZoomAttacher target, float startScale, float endScale, float pivotX, float pivotY) {
        this.target = target;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.startTime = System.currentTimeMillis();
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public final void run() {
        float t = (float)(System.currentTimeMillis() - this.startTime) * 1.0F / this.target.duration;
        t = Math.min(1.0F, t);
        float interpolatedFraction = this.target.interpolator.getInterpolation(t);
        float newScale = this.startScale + interpolatedFraction * (this.endScale - this.startScale);
        // Dividing by the current scale turns the absolute target into a relative factor; for
        // example, a target of 2.0 at a current scale of 1.6 gives 1.25.
        newScale /= this.target.getScale();
        this.target.gestureListener.onScale(newScale, this.pivotX, this.pivotY);
        // Relies on the interpolator returning at least 1 once t is clamped to 1; otherwise
        // reposting continues.
        if (interpolatedFraction < 1.0F) {
            this.target.imageView.postOnAnimation(this);
        }
    }
}
