/*
 * Declares two mappings: one from a rectangle plus an animation side to an untyped result, and one
 * from a point to a point.
 */
package app.core;

import android.graphics.PointF;
import android.graphics.RectF;

public interface ViewportMapper {
    Object mapRegion(RectF rectF, int animationSide);

    PointF mapPoint(PointF pointF);
}
