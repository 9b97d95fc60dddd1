package app.core;

/**
 * Where one netstring's payload lies, as {@link NetstringUtils#parseNetstring} finds it: its length and the
 * offset of its first byte (just past the ':').
 */
public final class NetstringSegment {
    public final int kind;
    public int length;
    public int offset;

    public NetstringSegment(int kind) {
        this.kind = kind;
    }
}
