/*
 * Fixed-size identity-keyed map with chained buckets; it never resizes, so chains grow as keys are
 * added.
 */
package app.core;

public final class IdentityHashTable {
    public final HashEntry[] buckets;
    public final int mask;

    public IdentityHashTable(int i) {
        this.buckets = new HashEntry[i];
        // Indexing with i - 1 reaches every bucket only when the size is a power of two, e.g. 16
        // gives mask 15.
        this.mask = i - 1;
    }

    public final Object get(Object obj) {
        for (HashEntry hashEntry = this.buckets[System.identityHashCode(obj) & this.mask]; hashEntry != null; hashEntry = hashEntry.next) {
            if (obj == hashEntry.key) {
                return hashEntry.value;
            }
        }
        return null;
    }

    public final boolean put(Object obj, Object obj2) {
        int identityHashCode = System.identityHashCode(obj) & this.mask;
        HashEntry[] hashEntryArr = this.buckets;
        for (HashEntry hashEntry = hashEntryArr[identityHashCode]; hashEntry != null; hashEntry = hashEntry.next) {
            if (obj == hashEntry.key) {
                hashEntry.value = obj2;
                return true;
            }
        }
        // Prepends a new entry; false means the key was new, true that an existing value was
        // replaced.
        hashEntryArr[identityHashCode] = new HashEntry(obj, obj2, hashEntryArr[identityHashCode]);
        return false;
    }
}
