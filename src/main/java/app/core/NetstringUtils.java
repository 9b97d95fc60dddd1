/*
 * Helpers for length-prefixed byte data. utf8Length measures a string's UTF-8 size and stops early
 * once a cap is passed. parseNetstring reads a decimal length prefix ending in a colon and returns
 * the length and the offset where the data starts. MAGIC_BYTES holds a four-byte ASCII marker.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public abstract class NetstringUtils {
    public static final byte[] MAGIC_BYTES = "JLF2".getBytes(StandardCharsets.US_ASCII);

    /**
     * Counts UTF-8 bytes but returns limit + 1 once the count passes limit. "aé€" counts 1+2+3 = 6.
     */
    public static int utf8Length(String text, int limit) {
        int byteCount = 0;
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            // One byte for chars up to 127, two bytes up to 2047, three bytes for other chars that
            // are not surrogates.
            if (ch <= 127) {
                byteCount++;
            } else if (ch <= 2047) {
                byteCount += 2;
            } else if (Character.isHighSurrogate(ch)) {
                int next = index + 1;
                if (next < text.length() && Character.isLowSurrogate(text.charAt(next))) {
                    byteCount += 4;
                    index = next;
                } else {
                    byteCount++;
                }
            } else if (!Character.isSurrogate(ch)) {
                byteCount += 3;
            } else {
                // A lone low surrogate also counts 1 byte.
                byteCount++;
            }
            // With limit 4, "aé€" returns 5 after its third char, without scanning the rest of the
            // text.
            if (byteCount > limit) {
                return limit + 1;
            }
        }
        return byteCount;
    }

    /**
     * Reads ASCII digits up to ':'. "12:" at 0 gives length 12 and offset 3. Returns null for no
     * digits, no colon, or a value over maxLength.
     */
    public static NetstringSegment parseNetstring(byte[] data, int pos, int maxLength) {
        // A start position outside the array, including any position in empty data, gives null.
        if (pos < 0 || pos >= data.length) {
            return null;
        }
        long length = 0;
        int digitCount = 0;
        // 58 is ASCII ':' and 48 is ASCII '0'.
        while (pos < data.length && data[pos] != 58) {
            int digit = data[pos] - 48;
            // At most nine digits are allowed, which keeps the value within int range before the
            // cast.
            if (digit < 0 || digit > 9 || digitCount >= 9) {
                return null;
            }
            digitCount++;
            length = (length * 10) + digit;
            // Checked after every digit: with maxLength 50, "123:" passes at 12 and fails at 123.
            if (length > maxLength) {
                return null;
            }
            pos++;
        }
        // Rejects a colon with no digits before it, and digits that run to the end of the data
        // without a colon.
        if (digitCount == 0 || pos >= data.length) {
            return null;
        }
        // The offset points to the first byte after the colon.
        int dataOffset = pos + 1;
        NetstringSegment netstringSegment = new NetstringSegment(0);
        netstringSegment.length = (int) length;
        netstringSegment.offset = dataOffset;
        return netstringSegment;
    }
}
