/*
 * Array of object slots that grows on demand. Reads take one snapshot of the volatile backing
 * array. A write past the end copies into a larger array and then publishes it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableAtomicArray(int initialLength) {
        array = new AtomicReferenceArray<>(initialLength);
    }

    public final int currentLength() {
        return array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> sourceArray = array;
        // An index beyond the current length reads as null instead of throwing.
        if (index < sourceArray.length()) {
            return sourceArray.get(index);
        }
        return null;
    }

    public final void setSynchronized(int index, Object value) {
        AtomicReferenceArray<Object> sourceArray = array;
        int len = sourceArray.length();
        if (index < len) {
            sourceArray.set(index, value);
            return;
        }
        // The new length at least doubles; e.g. length 4 and index 9 give max(10, 8) = 10.
        int newLen = Math.max(index + 1, 2 * len);
        AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(newLen);
        for (int i = 0; i < len; i++) {
            newArray.set(i, sourceArray.get(i));
        }
        newArray.set(index, value);
        array = newArray;
    }
}
