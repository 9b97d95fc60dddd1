/*
 * Packs an id and a small kind into one long key, and holds a shared atomic counter.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdCodec {
    public static final AtomicInteger counter = new AtomicInteger(0);
    public static final IdCodec INSTANCE = new IdCodec();

    public static long encodeKey(int id, int kind) {
        if (1 <= id && id < 100000000) {
            if (0 <= kind && kind < 8) {
                // Result is 100000000 + id*8 + kind; for example id 5 and kind 3 give 100000043,
                // and each valid pair maps to a distinct key.
                return (long) kind + 100000000L + (long) id * 8L;
            } else {
                // An out-of-range kind, or an id outside 1 to 99999999, returns the kind unchanged
                // rather than an encoded key.
                return kind;
            }
        } else {
            return kind;
        }
    }

}
