/*
 * Array slice selector. A negative start or end counts back from the target's size, end is
 * inclusive and elements are taken every step.
 */
package app.core;

import java.util.ArrayList;

public final class SubListSelector implements ThreeArgAction {
    public final int start;
    public final int end;
    public final int step;

    public SubListSelector(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }

    @Override
    public final Object accept(Target target, Object root, Object parent) {
        int currentSize = SizeUtil.sizeOf(target, parent);

        int start = this.start;
        // For example, with size 5, start -2 becomes 3.
        if (start < 0) {
            start += currentSize;
        }

        int end = this.end;
        if (end < 0) {
            end += currentSize;
        }

        // The size is an initial capacity only. Start 1, end 4 and step 2 give 2. A negative size,
        // such as start 4 with end 1, returns null. A step of 0 throws ArithmeticException.
        int size = ((end - start) / step) + 1;
        if (size < 0) {
            return null;
        }

        ArrayList subList = new ArrayList(size);
        // The loop is capped at currentSize, so an end beyond the list stops at its last element.
        for (int i = start; i <= end && i < currentSize; i += step) {
            subList.add(Target.elementAt(i, parent));
        }

        return subList;
    }
}
