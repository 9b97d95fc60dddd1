/*
 * Picks the shape for a keyframe position. With a listener attached, the listener computes the
 * value from the keyframe's frames, its start and end shapes and the progress values. Without one,
 * the start shape is returned until progress is exactly 1, and then the end shape is used if it is
 * present.
 */
package app.core;

import java.util.List;

public final class ShapeKeyframeAnimation extends ListAdapterBase {
    @Override // app.core.ListAdapterBase
    public final Object valueAt(Keyframe keyframe, float keyframeProgress) {
        PropertyAnimator listener = this.listener;
        Object startValue = keyframe.startValue;
        if (listener != null) {
            float startFrame = keyframe.startFrame;
            Float endFrame = keyframe.endFrame;
            // A missing end frame is passed as Float.MAX_VALUE, and a missing end value reuses the
            // start shape.
            float endFrameValue = endFrame == null ? Float.MAX_VALUE : endFrame.floatValue();
            ShapeData2 shapeData = (ShapeData2) startValue;
            Object endValue = keyframe.endValue;
            return (ShapeData2) listener.evaluateState(startFrame, endFrameValue, shapeData, endValue == null ? shapeData : (ShapeData2) endValue, keyframeProgress, getInterpolatedProgress(), progress);
        }
        // Only an exact 1.0 switches to the end shape; for example, 0.999 still returns the start
        // shape.
        if (keyframeProgress == 1.0f) {
            Object endValue = keyframe.endValue;
            if (endValue != null) {
                return (ShapeData2) endValue;
            }
        }
        return (ShapeData2) startValue;
    }

    public ShapeKeyframeAnimation(List list) {
        super(list);
    }
}
