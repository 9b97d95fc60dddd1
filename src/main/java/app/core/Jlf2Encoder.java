/*
 * Holds either an int buffer of 256 entries or a text builder seeded with a fixed prefix, and mode
 * records which one it is.
 */
package app.core;

import java.io.Serializable;

public final class Jlf2Encoder {
    public final Serializable buffer;
    public int count;
    public int length;
    public int mode;

    public Jlf2Encoder() {
        this.mode = 0;
        this.buffer = new int[256];
    }

    public Jlf2Encoder(Object obj) {
        this.mode = 1;
        this.length = NetstringUtils.MAGIC_BYTES.length;
        int i = 16777216;
        // The capacity works out to 4096: min(4096, 16777216) is 4096, and max(4, 4096) keeps it
        // at 4096.
        int min = Math.min(4096, i);
        int max = Math.max(4, min);
        this.buffer = new StringBuilder(max).append("JLF2");
    }

    public Jlf2Encoder(int i) {
        this();
        this.mode = 0;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 1:
                return ((StringBuilder) this.buffer).toString();
            default:
                // In mode 0 the buffer is an int array, so the default Object text is returned.
                return super.toString();
        }
    }
}
