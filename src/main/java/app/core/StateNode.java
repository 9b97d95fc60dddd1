/*
 * Mutable node with a kind, a sub-kind, string key, value and extra fields, and a cached
 * non-negative hash. The copy constructor takes every field except parent from another node under
 * a new kind.
 */
package app.core;

public final class StateNode {
    public int flags;
    public int hash;

    public int kind;
    public int subKind;
    public long timestamp;
    public String key;
    public String value;
    public StateNode parent;
    public String extra;

    public StateNode(int kind, StateNode other) {
        this.kind = kind;
        subKind = other.subKind;
        flags = other.flags;
        timestamp = other.timestamp;
        key = other.key;
        value = other.value;
        extra = other.extra;
        hash = other.hash;
    }

    public void setData(int subKind, String key, String value, String extra) {
        int hashCode;

        this.subKind = subKind;
        this.key = key;
        this.value = value;
        this.extra = extra;

        // Sub-kinds 1, 7, 8 and 13 hash only the key, 12 hashes key and value, and all others hash
        // all three; each string used must be non-null or hashCode throws.
        if (subKind != 1 && subKind != 7 && subKind != 8) {
            if (subKind == 12) {
                hashCode = key.hashCode();
                hashCode = value.hashCode() * hashCode + subKind;
            } else if (subKind != 13) {
                hashCode = key.hashCode();
                hashCode *= value.hashCode();
                hashCode = extra.hashCode() * hashCode + subKind;
            } else {
                hashCode = key.hashCode();
                hashCode = hashCode + subKind;
            }
        } else {
            hashCode = key.hashCode() + subKind;
        }

        // Masking with Integer.MAX_VALUE clears the sign bit, so -5 (0xFFFFFFFB) becomes
        // 0x7FFFFFFB and the hash is never negative.
        hash = Integer.MAX_VALUE & hashCode;
    }

    public StateNode() {
    }
}
