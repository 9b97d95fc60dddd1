/*
 * Pairs a ByteBuffer with a Long so the two together can act as one hash key, with null allowed
 * for either part.
 */
package app.core;

import java.nio.ByteBuffer;

public final class BufferKey {
    public final Object buffer;
    public final Object key;

    public BufferKey(ByteBuffer buffer, Long key) {
        this.buffer = buffer;
        this.key = key;
    }

    public int hashCode() {
        Object buffer = this.buffer;
        // With a null buffer this gives (0 + 31) * 31 = 961, to which the key's hash is added.
        int hashCode = ((buffer == null ? 0 : buffer.hashCode()) + 31) * 31;
        Object key = this.key;
        return hashCode + (key != null ? key.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class; instanceof is not used.
        if (obj == null || BufferKey.class != obj.getClass()) {
            return false;
        }
        BufferKey bufferKey = (BufferKey) obj;
        // ByteBuffer equality and hash depend on its remaining bytes, so moving its position or
        // changing its contents changes the key.
        Object buffer = this.buffer;
        if (buffer == null) {
            if (bufferKey.buffer != null) {
                return false;
            }
        } else if (!buffer.equals(bufferKey.buffer)) {
            return false;
        }
        Object key = this.key;
        if (key == null) {
            if (bufferKey.key != null) {
                return false;
            }
        } else if (!key.equals(bufferKey.key)) {
            return false;
        }
        return true;
    }
}
