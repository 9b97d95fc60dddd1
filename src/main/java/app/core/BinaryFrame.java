/*
 * Abstract frame with public flags, type and payload fields; each subclass implements encode,
 * which may throw UnsupportedEncodingException.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public abstract class BinaryFrame {

    public byte flags;

    public byte type;

    public byte[] payload;

    public abstract void encode() throws UnsupportedEncodingException;
}
