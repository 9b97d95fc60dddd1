/*
 * Produces the Path for one frame of an animated shape. valueAt interpolates every point of a
 * keyframe's start and end shapes into one reused ShapeData. It then lets each binding in
 * keyframes2 round the sharp corners of that result, with each binding taking the previous one's
 * output. The final shape is written into one reused Path, which is returned unless a listener is
 * set; in that case the listener receives the start and end paths, and its result is returned
 * instead.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeKeyframe extends BaseAnimation {
    public Path endPath;
    /**
     * The same object is returned on every call that has no listener, so each call overwrites the
     * path handed out by the previous one.
     */
    public final Path lerpedPath;
    /**
     * Scratch shape reused across calls; its curve list is resized to match each keyframe.
     */
    public final ShapeData lerpedShape = new ShapeData();
    /**
     * Corner-rounding bindings, applied from the last element to the first; null means no
     * rounding.
     */
    public List keyframes2;
    /**
     * startPath and endPath are created together on the first call that has a listener.
     */
    public Path startPath;

    public ShapeKeyframe(List list) {
        super(list);
        lerpedPath = new Path();
    }

    @Override
    public final Object valueAt(Keyframe keyframe, float progress) {
        PointF pointF2;
        PointF pointF3;
        PointF pointF6;
        PointF pointF7;
        // The start value must be non-null, because its curves, closed flag and initial point are
        // read unconditionally.
        ShapeData shapeData2 = (ShapeData) keyframe.startValue;
        ShapeData shapeData3 = (ShapeData) keyframe.endValue;
        // Without an end value the start shape is used on both sides
        ShapeData endShape = shapeData3 == null ? shapeData2 : shapeData3;
        ShapeData shapeData4 = this.lerpedShape;
        // initialPoint is allocated on first use; the rounding pass below reads it for open
        // shapes.
        if (shapeData4.initialPoint == null) {
            shapeData4.initialPoint = new PointF();
        }
        // The result is closed if either side is closed.
        shapeData4.closed = shapeData2.closed || endShape.closed;
        ArrayList arrayList = shapeData2.curves;
        int size = arrayList.size();
        int size2 = endShape.curves.size();
        ArrayList arrayList2 = endShape.curves;
        int i = size;
        // Mismatched counts are only logged, and interpolation goes on over the shorter list. For
        // example, with 4 start curves and 3 end curves, min is 3 and the fourth start curve is
        // dropped.
        if (i != size2) {
            LottieLogger.logOnce("Curves must have the same number of control points. Shape 1: " + arrayList.size() + "\tShape 2: " + arrayList2.size());
        }
        int min = Math.min(arrayList.size(), arrayList2.size());
        ArrayList arrayList3 = shapeData4.curves;
        // Grows or shrinks the reused curve list to exactly min entries, keeping the entries that
        // remain instead of reallocating them.
        if (arrayList3.size() < min) {
            for (int i2 = arrayList3.size(); i2 < min; i2++) {
                arrayList3.add(new BezierVertex());
            }
        } else if (arrayList3.size() > min) {
            for (int size3 = arrayList3.size() - 1; size3 >= min; size3--) {
                arrayList3.remove(arrayList3.size() - 1);
            }
        }
        PointF pointF8 = shapeData2.initialPoint;
        PointF pointF9 = endShape.initialPoint;
        shapeData4.moveTo(KeyPathResolver.lerp(pointF8.x, pointF9.x, progress), KeyPathResolver.lerp(pointF8.y, pointF9.y, progress));
        // All three points of every entry are interpolated from the matching start and end entries
        // with the same progress, x and y separately.
        for (int size4 = arrayList3.size() - 1; size4 >= 0; size4--) {
            BezierVertex bezierVertex = (BezierVertex) arrayList.get(size4);
            BezierVertex bezierVertex2 = (BezierVertex) arrayList2.get(size4);
            PointF pointF10 = bezierVertex.inTangent;
            PointF pointF11 = bezierVertex2.inTangent;
            BezierVertex bezierVertex3 = (BezierVertex) arrayList3.get(size4);
            float lerp = KeyPathResolver.lerp(pointF10.x, pointF11.x, progress);
            float lerp2 = KeyPathResolver.lerp(pointF10.y, pointF11.y, progress);
            PointF pointF12 = bezierVertex3.inTangent;
            pointF12.set(lerp, lerp2);
            ((BezierVertex) arrayList3.get(size4)).vertex.set(KeyPathResolver.lerp(bezierVertex.vertex.x, bezierVertex2.vertex.x, progress), KeyPathResolver.lerp(bezierVertex.vertex.y, bezierVertex2.vertex.y, progress));
            BezierVertex bezierVertex4 = (BezierVertex) arrayList3.get(size4);
            PointF pointF13 = bezierVertex.outTangent;
            PointF pointF14 = bezierVertex2.outTangent;
            PointF pointF15 = bezierVertex4.outTangent;
            pointF15.set(KeyPathResolver.lerp(pointF13.x, pointF14.x, progress), KeyPathResolver.lerp(pointF13.y, pointF14.y, progress));
        }
        List list = this.keyframes2;
        if (list != null) {
            for (int size5 = list.size() - 1; size5 >= 0; size5--) {
                LottieCallbackBinding lottieCallbackBinding = (LottieCallbackBinding) this.keyframes2.get(size5);
                ArrayList arrayList5 = shapeData4.curves;
                // Rounding needs more than two curves and a non-zero value from the binding's
                // listener; otherwise the shape passes through unchanged.
                if (arrayList5.size() > 2) {
                    float floatValue = ((Float) lottieCallbackBinding.listener.getValue()).floatValue();
                    if (floatValue != 0.0f) {
                        boolean z = shapeData4.closed;
                        int size6 = arrayList5.size() - 1;
                        int i3 = 0;
                        // Count the vertices of the rounded shape: rounded corners take two
                        for (int i4 = size6; i4 >= 0; i4--) {
                            BezierVertex bezierVertex5 = (BezierVertex) arrayList5.get(i4);
                            BezierVertex bezierVertex6 = (BezierVertex) arrayList5.get(LottieCallbackBinding.floorMod(i4 - 1, arrayList5.size()));
                            // At index 0 of an open shape there is no previous curve, so the
                            // initial point stands in for both neighbouring points.
                            if (i4 != 0 || z) {
                                pointF6 = bezierVertex6.outTangent;
                                pointF7 = bezierVertex6.vertex;
                            } else {
                                pointF6 = shapeData4.initialPoint;
                                pointF7 = pointF6;
                            }
                            PointF pointF16 = bezierVertex5.inTangent;
                            boolean isOpenEnd = !shapeData4.closed && (i4 == 0 || i4 == arrayList5.size() - 1);
                            // A corner qualifies only when the previous entry's vertex and the
                            // current entry's inTangent both equal the corner point, which is the
                            // previous entry's outTangent. The corner must also not be an end of
                            // an open shape.
                            if (pointF7.equals(pointF6) && pointF16.equals(pointF6) && !isOpenEnd) {
                                i3 += 2;
                            } else {
                                i3++;
                            }
                        }
                        ShapeData shapeData5 = lottieCallbackBinding.animationDrawableRef;
                        // The output shape is cached on the binding and rebuilt only when the
                        // needed entry count changes; a closed square with four qualifying corners
                        // needs eight.
                        if (shapeData5 == null || shapeData5.curves.size() != i3) {
                            ArrayList arrayList6 = new ArrayList(i3);
                            for (int i5 = 0; i5 < i3; i5++) {
                                arrayList6.add(new BezierVertex());
                            }
                            lottieCallbackBinding.animationDrawableRef = new ShapeData(new PointF(0.0f, 0.0f), false, arrayList6);
                        }
                        ShapeData shapeData6 = lottieCallbackBinding.animationDrawableRef;
                        // The closed flag and starting point are copied from the interpolated
                        // shape; the start moves to the first cut point below if index 0 is
                        // rounded.
                        shapeData6.closed = z;
                        PointF pointF17 = shapeData4.initialPoint;
                        shapeData6.moveTo(pointF17.x, pointF17.y);
                        ArrayList arrayList7 = shapeData6.curves;
                        boolean z2 = shapeData4.closed;
                        int i6 = 0;
                        // This second pass walks forward using the same corner test as the count,
                        // so i6 stays in step with the counted size, and i6 + 1 is in range
                        // whenever a corner takes two entries.
                        for (int i7 = 0; i7 < arrayList5.size(); i7++) {
                            BezierVertex bezierVertex7 = (BezierVertex) arrayList5.get(i7);
                            BezierVertex bezierVertex8 = (BezierVertex) arrayList5.get(LottieCallbackBinding.floorMod(i7 - 1, arrayList5.size()));
                            BezierVertex bezierVertex9 = (BezierVertex) arrayList5.get(LottieCallbackBinding.floorMod(i7 - 2, arrayList5.size()));
                            if (i7 != 0 || z2) {
                                pointF2 = bezierVertex8.outTangent;
                                pointF3 = bezierVertex8.vertex;
                            } else {
                                pointF2 = shapeData4.initialPoint;
                                pointF3 = pointF2;
                            }
                            PointF pointF18 = bezierVertex7.inTangent;
                            PointF pointF19 = bezierVertex9.outTangent;
                            boolean isOpenEnd = !shapeData4.closed && (i7 == 0 || i7 == arrayList5.size() - 1);
                            if (pointF3.equals(pointF2) && pointF18.equals(pointF2) && !isOpenEnd) {
                                // f and f2 give the edge from the outTangent two entries back to
                                // the corner; f3 and f4 give the edge from the corner to the
                                // current entry's outTangent.
                                float f = pointF2.x - pointF19.x;
                                float f2 = pointF2.y - pointF19.y;
                                PointF pointF23 = bezierVertex7.outTangent;
                                float f3 = pointF23.x - pointF2.x;
                                float f4 = pointF23.y - pointF2.y;
                                float hypot = (float) Math.hypot(f, f2);
                                float hypot2 = (float) Math.hypot(f3, f4);
                                // The fraction of each edge cut away is the value divided by the
                                // edge length, capped at 0.5. For example, 10 on an edge 40 long
                                // gives 0.25, while on an edge 15 long the 0.667 is capped to 0.5.
                                float min2 = Math.min(floatValue / hypot, 0.5f);
                                float min3 = Math.min(floatValue / hypot2, 0.5f);
                                float interpolate = IdFormatter.interpolate(pointF19.x, pointF2.x, min2, pointF2.x);
                                float interpolate2 = IdFormatter.interpolate(pointF19.y, pointF2.y, min2, pointF2.y);
                                float interpolate3 = IdFormatter.interpolate(pointF23.x, pointF2.x, min3, pointF2.x);
                                float interpolate4 = IdFormatter.interpolate(pointF23.y, pointF2.y, min3, pointF2.y);
                                // Control points sit 0.5519 of the way from each cut point toward
                                // the corner. A cut point at x 20 with the corner at x 30 gives 20
                                // - (20 - 30) * 0.5519 = 25.519.
                                float f5 = interpolate - ((interpolate - pointF2.x) * 0.5519f);
                                float f6 = interpolate2 - ((interpolate2 - pointF2.y) * 0.5519f);
                                float f7 = interpolate3 - ((interpolate3 - pointF2.x) * 0.5519f);
                                float f8 = interpolate4 - ((interpolate4 - pointF2.y) * 0.5519f);
                                // floorMod wraps i6 - 1 to the last output entry when i6 is 0, so
                                // that closing entry is filled by the first step.
                                BezierVertex bezierVertex12 = (BezierVertex) arrayList7.get(LottieCallbackBinding.floorMod(i6 - 1, arrayList7.size()));
                                BezierVertex bezierVertex13 = (BezierVertex) arrayList7.get(i6);
                                BezierVertex bezierVertex14 = (BezierVertex) arrayList7.get(i6 + 1);
                                // The preceding entry ends at the first cut point with its handle
                                // on that same point, which makes the incoming edge straight; the
                                // current entry then curves from there to the second cut point.
                                bezierVertex12.vertex.set(interpolate, interpolate2);
                                bezierVertex12.outTangent.set(interpolate, interpolate2);
                                if (i7 == 0) {
                                    shapeData6.moveTo(interpolate, interpolate2);
                                }
                                bezierVertex13.inTangent.set(f5, f6);
                                bezierVertex13.vertex.set(f7, f8);
                                bezierVertex13.outTangent.set(interpolate3, interpolate4);
                                // The next entry's inTangent starts at the second cut point, so
                                // the following edge leaves from it.
                                bezierVertex14.inTangent.set(interpolate3, interpolate4);
                                i6 += 2;
                            } else {
                                // A corner left sharp copies the previous input entry's vertex and
                                // outTangent and the current inTangent, so the shape is unchanged
                                // there.
                                BezierVertex bezierVertex10 = (BezierVertex) arrayList7.get(LottieCallbackBinding.floorMod(i6 - 1, arrayList7.size()));
                                BezierVertex bezierVertex11 = (BezierVertex) arrayList7.get(i6);
                                PointF pointF20 = bezierVertex8.vertex;
                                bezierVertex10.vertex.set(pointF20.x, pointF20.y);
                                PointF pointF21 = bezierVertex8.outTangent;
                                bezierVertex10.outTangent.set(pointF21.x, pointF21.y);
                                PointF pointF22 = bezierVertex7.inTangent;
                                bezierVertex11.inTangent.set(pointF22.x, pointF22.y);
                                i6++;
                            }
                        }
                        // The rounded shape replaces the interpolated one, so the next binding
                        // rounds this result and the final path is built from it.
                        shapeData4 = shapeData6;
                    }
                }
            }
        }
        KeyPathResolver.convertToPath(shapeData4, this.lerpedPath);
        Path path = this.lerpedPath;
        // With a listener, the listener picks the returned path, and the start path is passed for
        // both ends when the keyframe has no end value.
        if (this.listener != null) {
            if (this.startPath == null) {
                this.startPath = new Path();
                this.endPath = new Path();
            }
            KeyPathResolver.convertToPath(shapeData2, this.startPath);
            // Without an end value, endPath keeps its old contents, but it is not passed on in
            // that case.
            if (shapeData3 != null) {
                KeyPathResolver.convertToPath(shapeData3, this.endPath);
            }
            path = (Path) this.listener.evaluateState(keyframe.startFrame, keyframe.endFrame, this.startPath, shapeData3 == null ? this.startPath : this.endPath, progress, getLinearProgress(), this.progress);
        }
        return path;
    }
}
