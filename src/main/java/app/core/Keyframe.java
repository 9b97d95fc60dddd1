/*
 * Holds one animation segment: its start and end values, its timing curves, and the frame range it
 * covers inside an AnimationComposition. getStartProgress and getEndProgress turn those frames
 * into fractions of the composition's total length and cache the result. Without a composition,
 * the keyframe always spans progress 0 to 1. isHold reports a segment that has no interpolator of
 * any kind.
 */
package app.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe {
    public float startValueFloat = -3.9876458E06F;
    public float endValueFloat = -3.9876458E06F;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;
    /**
     * Float.MIN_VALUE marks a progress value as not yet computed. It is the smallest positive
     * float, so it is never confused with a real progress of 0.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;
    public final AnimationComposition composition;
    public final Object startValue;
    /**
     * endValue and endFrame can be changed after construction, but a cached endProgress is not
     * recomputed when they are.
     */
    public Object endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * Uses a single interpolator for both axes, and leaves the x and y interpolators null.
     */
    public Keyframe(AnimationComposition composition, Object startValue, Object endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Uses separate x and y interpolators with no shared one. endFrame is null, so getEndProgress
     * returns 1.0 and the segment runs to the composition's end.
     */
    public Keyframe(AnimationComposition composition, Object startValue, Object endValue,
                    Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    public Keyframe(AnimationComposition composition, PointF startValue, PointF endValue,
                    Interpolator interpolator, Interpolator xInterpolator,
                    Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    // Static keyframe holding a single value
    public Keyframe(Object value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        // This frame range is stored but not used for progress, because without a composition the
        // progress methods return 0 and 1 directly.
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Animates between two ValuePair values with no interpolator, so isHold returns true.
     */
    public Keyframe(ValuePair startValue, ValuePair endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    @Override
    public final String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame
                + ", endFrame=" + endFrame + ", interpolator=" + interpolator + "}";
    }

    /**
     * The end fraction is the start fraction plus the segment's length relative to the
     * composition. For a composition spanning 0 to 100 with startFrame 20 and endFrame 50, this
     * gives 0.2 + 30/100 = 0.5.
     */
    public final float getEndProgress() {
        AnimationComposition composition = this.composition;
        if (composition == null) {
            return 1.0F;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1.0F;
            } else {
                float startProgress = getStartProgress();
                // getStartProgress runs first here, so computing the end also fills the start
                // cache.
                endProgress = (endFrame - startFrame) / (composition.endFrame - composition.startFrame) + startProgress;
            }
        }
        return endProgress;
    }

    // A keyframe without interpolators holds its value
    public final boolean isHold() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public final float getStartProgress() {
        AnimationComposition composition = this.composition;
        if (composition == null) {
            return 0.0F;
        }
        if (startProgress == Float.MIN_VALUE) {
            float compositionStart = composition.startFrame;
            // For a composition spanning 10 to 110 with startFrame 60, the start is (60-10)/100 =
            // 0.5. A composition whose start and end frames are equal divides by zero here.
            startProgress = (startFrame - compositionStart) / (composition.endFrame - compositionStart);
        }
        return startProgress;
    }
}
