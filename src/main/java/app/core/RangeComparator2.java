/*
 * Compares int arrays by their span, element [1] minus element [0]. Each compared element must be
 * an int[] with at least two entries, or the cast or index fails.
 */
package app.core;

import java.util.Comparator;

/** Orders int ranges by length: descending for mode 0, ascending otherwise. */
public final class RangeComparator2 implements Comparator {
    public final int mode;  /* comparison mode */
    public final Object owner;

    public RangeComparator2(Object obj, int mode) {
        this.mode = mode;
        this.owner = obj;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.mode) {
            case 0:
                // Both branches call compareIntervals, which applies the mode itself.
                return compareIntervals((int[]) o1, (int[]) o2);
            default:
                return compareIntervals((int[]) o1, (int[]) o2);
        }
    }

    public final int compareIntervals(int[] i0, int[] i1) {
        switch (this.mode) {
            case 0:
                // For example, [2,5] against [0,10] gives 10-3=7. The result is positive, so the
                // longer [0,10] sorts first.
                return ((i1[1]) - (i1[0])) - ((i0[1]) - (i0[0]));
            default:
                return ((i0[1]) - (i0[0])) - ((i1[1]) - (i1[0]));
        }
    }
}
