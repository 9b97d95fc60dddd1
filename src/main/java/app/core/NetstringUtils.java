package app.core;

import java.nio.charset.StandardCharsets;

public abstract class NetstringUtils {
    public static final byte[] MAGIC_BYTES = "JLF2".getBytes(StandardCharsets.US_ASCII);

    /**
     * Counts UTF-8 bytes but returns i + 1 once the count passes i. "aé€" counts 1+2+3 = 6.
     */
    public static int utf8Length(String str, int i) {
        int i2 = 0;
        for (int i3 = 0; i3 < str.length(); i3++) {
            char charAt = str.charAt(i3);
            if (charAt <= 127) {
                i2++;
            } else if (charAt <= 2047) {
                i2 += 2;
            } else if (Character.isHighSurrogate(charAt)) {
                int i4 = i3 + 1;
                if (i4 < str.length() && Character.isLowSurrogate(str.charAt(i4))) {
                    i2 += 4;
                    i3 = i4;
                } else {
                    // Unpaired surrogates count as one byte each.
                    i2++;
                }
            } else if (!Character.isSurrogate(charAt)) {
                i2 += 3;
            } else {
                i2++;
            }
            if (i2 > i) {
                return i + 1;
            }
        }
        return i2;
    }

    /**
     * Reads ASCII digits up to ':'. "12:" at 0 gives length 12 and offset 3. Returns null for no
     * digits, no colon, or a value over i2.
     */
    public static NetstringSegment parseNetstring(byte[] bArr, int i, int i2) {
        if (i < 0 || i >= bArr.length) {
            return null;
        }
        long j = 0;
        int i3 = 0;
        while (i < bArr.length && bArr[i] != 58) {
            int i4 = bArr[i] - 48;
            // Nine digits at most keep the long below 10^9, so the int cast is exact.
            if (i4 < 0 || i4 > 9 || i3 >= 9) {
                return null;
            }
            i3++;
            j = (j * 10) + i4;
            if (j > i2) {
                return null;
            }
            i++;
        }
        if (i3 == 0 || i >= bArr.length) {
            return null;
        }
        int i5 = i + 1;
        NetstringSegment netstringSegment = new NetstringSegment(0);
        netstringSegment.length = (int) j;
        netstringSegment.offset = i5;
        return netstringSegment;
    }
}
