/*
 * Each encode call overwrites the inherited type, payload and flags fields.
 */
package app.core;

/**
 * 空载荷帧：类型为 2，载荷为空，标志为 0。
 */
public final class EmptyPayload extends BinaryFrame {

    @Override
    public final void encode() {
        type = 0x02;
        payload = new byte[0];
        flags = 0;
    }
}
