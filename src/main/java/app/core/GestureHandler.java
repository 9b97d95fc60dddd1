package app.core;

import android.graphics.PointF;

import com.otaliastudios.cameraview.gesture.Gesture;

/**
 * 手势处理基类：将手势换算为数值，并做范围裁剪。
 */
public abstract class GestureHandler {
    // region Instance fields

    /**
     * 绑定的手势类型
     */
    public Gesture gesture;

    /**
     * Defines how many pointers we're handling.
     */
    public final PointF[] pointers;
    /**
     * Tells whether a scrolling operation has been started by
     * this gesture.
     */
    public boolean scrolling;

    // endregion

    public GestureHandler(int pointersCount) {
        // A count of 0 gives an empty array. A negative count throws NegativeArraySizeException.
        pointers = new PointF[pointersCount];
        for (int i = 0; i < pointersCount; i++) {
            pointers[i] = new PointF(0F, 0F);
        }
    }

    /**
     * 第一步：计算目标值。
     */
    public abstract float computeTarget(float oldValue, float minValue, float maxValue);

    /**
     * 第二步：裁剪并抗抖动。
     * 使用固定比例迟滞策略，防止过细调整。
     */
    public final float clampWithSlop(float value, float min, float max) {
        // The target is clamped to [min, max] before the slop test.
        float newValue = computeTarget(value, min, max);
        if (newValue < min) newValue = min;
        if (newValue > max) newValue = max;

        // 迟滞半宽 = (max - min) / 50 / 2
        float slop = (max - min) / 50F / 2F;
        if (newValue >= value - slop && newValue <= value + slop) {
            newValue = value;
        }
        return newValue;
    }
}
