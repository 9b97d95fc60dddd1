/*
 * Pairs a RectF with an index and sorts by index, largest first; also grows a RectF to cover a
 * point.
 */
package app.core;

import android.graphics.PointF;
import android.graphics.RectF;

public final class OrderedRect implements Comparable {

    public final RectF bounds;
    public final int index;

    public OrderedRect(RectF bounds, int index) {
        this.bounds = bounds;
        this.index = index;
    }

    /**
     * Changes rectF in place rather than returning a new one.
     */
    public static void expandToInclude(RectF rectF, PointF point) {
        rectF.left = Math.min(rectF.left, point.x);
        rectF.top = Math.min(rectF.top, point.y);
        rectF.right = Math.max(rectF.right, point.x);
        rectF.bottom = Math.max(rectF.bottom, point.y);
    }

    @Override
    public final int compareTo(Object o) {
        return -Integer.valueOf(this.index).compareTo(Integer.valueOf(((OrderedRect) o).index));
    }
}
