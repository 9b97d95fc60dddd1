/*
 * Keyframe animation that yields int values between a keyframe's start and end. It lazily unboxes
 * and caches both ends on the Keyframe, so the cache is shared with any other reader of that
 * keyframe. An attached listener may override each value; otherwise it interpolates linearly.
 */
package app.core;

import android.graphics.PointF;

import java.util.List;

public final class IntegerKeyframeAnimation extends ListAdapterBase {
    @Override
    public final Object valueAt(Keyframe keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress);
    }

    public final int interpolateValue(Keyframe keyframe, float keyframeProgress) {
        // A keyframe without a start value cannot be evaluated, so this throws rather than
        // returning a default.
        if (keyframe.startValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // 784923401 marks a cached int that has not been unboxed yet
        int endInt;
        // A missing end value means the keyframe holds its start value, so the end is taken from
        // the cached start.
        if (keyframe.endValue == null) {
            if (keyframe.startValueInt == 784923401) {
                keyframe.startValueInt = (Integer) keyframe.startValue;
            }
            endInt = keyframe.startValueInt;
        } else {
            if (keyframe.endValueInt == 784923401) {
                keyframe.endValueInt = (Integer) keyframe.endValue;
            }
            endInt = keyframe.endValueInt;
        }
        if (listener != null) {
            // The listener receives the boxed start value, the resolved end int and the keyframe,
            // linear and overall progress. A non-null answer replaces the computed value; a null
            // answer falls through to interpolation.
            Integer num = (Integer) listener.evaluateState(keyframe.startFrame, keyframe.endFrame, (Integer) keyframe.startValue, endInt, keyframeProgress, getLinearProgress(), this.progress);
            if (num != null) {
                return num;
            }
        }
        // The start is unboxed here as well, because the earlier branch only fills the start cache
        // when the end value is missing.
        if (keyframe.startValueInt == 784923401) {
            keyframe.startValueInt = (Integer) keyframe.startValue;
        }
        int startInt = keyframe.startValueInt;
        PointF point = PointMath.SHARED_POINT;
        // Linear interpolation truncated toward zero. For example, start 10, end 30 and progress
        // 0.25 give 0.25 * 20 + 10 = 15.
        return (int) (keyframeProgress * (endInt - startInt) + startInt);
    }

    public IntegerKeyframeAnimation(List list) {
        super(list);
    }
}
