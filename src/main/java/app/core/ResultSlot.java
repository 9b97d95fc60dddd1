/*
 * Coordinates a single delivery of a keyed value between threads. offer records the current key
 * and, when the caller marks it eligible and it has not been delivered yet, stores it as pending.
 * poll acts only after a request: with trigger set it arms the slot, otherwise it hands out the
 * pending value. tryConsume accepts a result only while armed and only if it equals the current
 * key. Every method is synchronized on the instance, and done ensures each key is delivered at
 * most once.
 */
package app.core;

import java.util.Objects;

/**
 * Holds a pending result that is handed out at most once.
 */
public final class ResultSlot {
    public boolean armed;
    public boolean requested;
    public boolean flag;
    public Object value;
    public Object pendingValue;
    public boolean done;
    public boolean pendingFlag;

    public final synchronized boolean tryConsume(Object result) {
        // A successful consume clears the pending value too, so a later poll cannot hand out the
        // same key again.
        if (armed && !done && Objects.equals(value, result)) {
            armed = false;
            pendingValue = null;
            pendingFlag = false;
            done = true;
            return true;
        }
        return false;
    }

    public final synchronized Object poll(boolean trigger) {
        if (!requested) {
            return null;
        }
        // The request flag is cleared on every poll that gets past this point, so one request
        // allows one arm or one hand-out.
        requested = false;
        if (trigger) {
            armed = true;
            return null;
        }
        Object candidate = pendingValue;
        if (candidate != null && !done) {
            pendingValue = null;
            pendingFlag = false;
            done = true;
            return candidate;
        }
        return null;
    }

    /**
     * A new key resets done to newDone. For example, offer(true,false,"a") after key "b" sets the
     * key to "a", stores it as pending and returns true. Repeating the same call after "a" was
     * delivered finds done true, clears the pending value, disarms the slot and returns false.
     */
    public final synchronized boolean offer(boolean eligible, boolean newDone, Object key) {
        if (!Objects.equals(value, key)) {
            value = key;
            done = newDone;
        }
        if (eligible && !newDone && !done) {
            pendingValue = key;
            // pendingFlag is set to the opposite of flag at the moment of the offer.
            pendingFlag = !flag;
            return true;
        }
        pendingValue = null;
        pendingFlag = false;
        armed = false;
        return false;
    }
}
