/*
 * Iterates a long arithmetic progression from first toward last in increments of step, and stops
 * after it returns last.
 */
package app.core;

import java.util.NoSuchElementException;

public final class LongStepIterator extends LongIteratorBase {
    public final long end;
    public boolean hasNext;
    public long next;
    public final long step;

    public LongStepIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        // The iterator starts empty when step points away from last, for example first 5, last 1,
        // step 2; next is then set to last.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = this.hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final long nextLong() {
        long value = this.next;
        // With first 0, last 4 and step 2 this returns 0, 2 and 4, and then clears hasNext; a
        // further call finds next equal to end with hasNext false and throws. Stopping depends on
        // some step landing exactly on end.
        if (value != this.end) {
            this.next = this.step + value;
        } else {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        return value;
    }
}
