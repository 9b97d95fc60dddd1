package app.core;

import java.nio.ByteBuffer;

public final class BufferKey {
    public final Object buffer;
    public final Object key;

    /**
     * Fields are typed Object, but this constructor admits only a ByteBuffer and a Long.
     */
    public BufferKey(ByteBuffer buffer, Long key) {
        this.buffer = buffer;
        this.key = key;
    }

    public int hashCode() {
        Object obj = this.buffer;
        // ByteBuffer hashes and compares by its remaining bytes. Moving its position or changing
        // its contents while the key sits in a hash map strands the entry.
        int hashCode = ((obj == null ? 0 : obj.hashCode()) + 31) * 31;
        Object obj2 = this.key;
        return hashCode + (obj2 != null ? obj2.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BufferKey.class != obj.getClass()) {
            return false;
        }
        BufferKey bufferKey = (BufferKey) obj;
        Object obj2 = this.buffer;
        if (obj2 == null) {
            if (bufferKey.buffer != null) {
                return false;
            }
        } else if (!obj2.equals(bufferKey.buffer)) {
            return false;
        }
        Object obj3 = this.key;
        if (obj3 == null) {
            if (bufferKey.key != null) {
                return false;
            }
        } else if (!obj3.equals(bufferKey.key)) {
            return false;
        }
        return true;
    }
}
