/*
 * Copies a point keyframe's values, interpolators and frames, and keeps the source keyframe so it
 * can read its control points. buildPath then draws a Path from the start point to the end point:
 * a cubic curve when either control point is nonzero, and a straight line otherwise. path stays
 * null when either endpoint is missing or the two coincide.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PointF;

public final class CubicSegmentPath extends Keyframe {
    public Path path;
    public final Keyframe source;

    public CubicSegmentPath(LottieComposition composition, Keyframe keyframe) {
        super(composition,
                (PointF) keyframe.startValue,
                (PointF) keyframe.endValue,
                keyframe.interpolator,
                keyframe.xInterpolator,
                keyframe.yInterpolator,
                keyframe.startFrame,
                keyframe.endFrame);
        this.source = keyframe;
        buildPath();
    }

    public final void buildPath() {
        PointF pointEnd = (PointF) endValue;
        PointF pointStart = (PointF) startValue;
        boolean endSame = pointEnd != null &&
                pointStart != null &&
                pointStart.equals(pointEnd.x, pointEnd.y);

        // A null or zero-length segment gets no Path, so readers of path must handle null.
        if (pointStart == null || pointEnd == null || endSame) {
            return;
        }

        PointF c0 = source.pathCp1;
        PointF c1 = source.pathCp2;

        PathCache pathCache = ScaleUtils.pathCache;
        Path path = new Path();
        path.moveTo(pointStart.x, pointStart.y);
        // Control points are relative to the start and end points.
        if (c0 != null && c1 != null && (c0.length() != 0.0F || c1.length() != 0.0F)) {
            path.cubicTo(pointStart.x + c0.x, pointStart.y + c0.y,
                    pointEnd.x + c1.x, pointEnd.y + c1.y,
                    pointEnd.x, pointEnd.y);
        } else {
            path.lineTo(pointEnd.x, pointEnd.y);
        }
        this.path = path;
    }
}
