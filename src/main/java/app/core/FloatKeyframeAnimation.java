/*
 * Computes the current float value of a keyframe animation by interpolating between the active
 * keyframe's start and end values. An animator, when set, is asked first, and its result is used
 * if it is non-null. Otherwise the boxed start and end values are cached as primitive floats on
 * the keyframe and passed to KeyPathResolver.interpolate.
 */
package app.core;

import java.util.List;

public final class FloatKeyframeAnimation extends ListAdapterBase<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    public final float getFloatValue() {
        return getInterpolatedValue(currentKeyframe(), getInterpolatedProgress());
    }

    
    public final float getInterpolatedValue(Keyframe<Float> keyframe, float interpolatedProgress) {
        // Both values are required even when an animator would supply the result.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(
                    "Missing values for keyframe."
            );
        }

        if (animator != null) {
            Float value = animator.evaluateState(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, interpolatedProgress, getLinearProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        // -3.9876458E06F marks a cached value that is not yet set
        if (keyframe.startValueFloat == -3.9876458E06F) {
            // The cache is filled only once, so after this the keyframe's float fields are used
            // and startValue is not read again.
            keyframe.startValueFloat = keyframe.startValue;
        }
        final float startValue = keyframe.startValueFloat;

        if (keyframe.endValueFloat == -3.9876458E06F) {
            keyframe.endValueFloat = keyframe.endValue;
        }
        final float endValue = keyframe.endValueFloat;
        return KeyPathResolver.interpolate(startValue, endValue, interpolatedProgress);
    }

    @Override
    public final Float valueAt(Keyframe<Float> keyframe, float interpolatedProgress) {
        // Uses the same float path and boxes the result for the generic base class.
        return getInterpolatedValue(keyframe, interpolatedProgress);
    }
}
