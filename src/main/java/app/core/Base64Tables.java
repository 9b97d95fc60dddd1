package app.core;

/**
 * The standard base-64 alphabet for Base64Codec2: encodeTable maps 0..63 to its character, and
 * decodeTable maps a byte back to its value, -2 for the '=' padding, -1 for any other byte (skipped).
 */
public final class Base64Tables {
    public static final byte[] encodeTable =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    public static final int[] decodeTable = new int[256];

    static {
        java.util.Arrays.fill(decodeTable, -1);
        for (int i = 0; i < encodeTable.length; i++) {
            decodeTable[encodeTable[i]] = i;
        }
        decodeTable['='] = -2;
    }
}
