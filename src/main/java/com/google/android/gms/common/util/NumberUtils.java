/*
 * Converts a hexadecimal string of up to 16 digits into a long, so that a full 64-bit value comes
 * back as its two's-complement bit pattern instead of overflowing.
 */
package com.google.android.gms.common.util;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
@VisibleForTesting
public class NumberUtils {
    private NumberUtils() {
    }

    @KeepForSdk
    public static long parseHexLong(@RecentlyNonNull String originalValue) {
        if (originalValue.length() > 16) {
            int valueLength = originalValue.length();
            // The extra 37 is the combined length of the two fixed message parts (15 plus 22
            // characters).
            StringBuilder concat = new StringBuilder(valueLength + 37);
            concat.append("Invalid input: ");
            concat.append(originalValue);
            concat.append(" exceeds 16 characters");
            throw new NumberFormatException(concat.toString());
        } else if (originalValue.length() == 16) {
            // Parse both halves separately so values with the top bit set don't overflow Long.parseLong
            long least = Long.parseLong(originalValue.substring(8), 16);
            // Example: "FFFFFFFFFFFFFFFF" gives 0xFFFFFFFF shifted left 32, OR'd with 0xFFFFFFFF,
            // which is -1.
            return (Long.parseLong(originalValue.substring(0, 8), 16) << 32) | least;
        } else {
            // Shorter input goes straight to Long.parseLong, so an empty string throws
            // NumberFormatException.
            return Long.parseLong(originalValue, 16);
        }
    }
}
