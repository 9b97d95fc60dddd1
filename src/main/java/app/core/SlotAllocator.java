/*
 * Abstract pair of locked operations: allocating a slot for an object, and freeing it, which
 * returns an array of waiters.
 */
package app.core;

public abstract class SlotAllocator {
    public abstract boolean allocateLocked(Object obj);

    public abstract SlotWaiter[] freeLocked(Object obj);
}
