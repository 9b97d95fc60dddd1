/*
 * Holds a shape path made of a start point, a list of curves and a closed flag.
 */
package app.core;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public final ArrayList curves;
    public boolean closed;
    public PointF initialPoint;

    public ShapeData(PointF pointF, boolean z, List list) {
        ArrayList bezierCurveList = new ArrayList();
        curves = bezierCurveList;
        initialPoint = pointF;
        closed = z;
        // Entries are copied into a new list, so later changes to the passed list do not alter
        // curves; the curve objects themselves are shared.
        bezierCurveList.addAll(list);
    }

    public ShapeData() {
        curves = new ArrayList();
    }

    public final void moveTo(float x, float y) {
        // The no-argument constructor leaves the point null. The existing point is then updated in
        // place rather than replaced.
        if (initialPoint == null) {
            initialPoint = new PointF();
        }
        initialPoint.set(x, y);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ShapeData{");
        // No separator goes between the count and the flag, giving for example
        // ShapeData{numCurves=2closed=true}.
        sb.append("numCurves=").append(curves.size()).append("closed=").append(closed).append('}');
        return sb.toString();
    }
}
