/*
 * Compares version strings numerically as BigDecimal values.
 */
package app.core;

import java.math.BigDecimal;

import kotlin.text.Regex;

public final class VersionComparator {

    public static final VersionComparator INSTANCE = new VersionComparator();
    public static final Regex versionRegex = new Regex("[0-9]+(?:\\.[0-9]+)?");

    private VersionComparator() {
    }

    /**
     * Unparseable input sorts below any parseable one, and two unparseable inputs compare equal.
     * Decimal order gives "2.10" < "2.9", because 2.1 < 2.9. "1.0" and "1" compare as 0.
     */
    public static int compareVersions(String str, String other) {
        BigDecimal version = parseVersion(str);
        BigDecimal otherVersion = parseVersion(other);
        if (version != null && otherVersion == null) {
            return 1;
        }
        if (version == null && otherVersion != null) {
            return -1;
        }
        if (version == null) {
            return 0;
        }
        if (otherVersion == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        return version.compareTo(otherVersion);
    }

    public static BigDecimal parseVersion(String str) {
        String substring;
        // Null, blank or more than 64 characters after trimming all yield null.
        if (str == null || (substring = kotlin.text.StringsKt.trim((CharSequence) str).toString()) == null || substring.length() == 0 || substring.length() > 64) {
            return null;
        }
        // Regex.matches must cover the whole trimmed string, so only digits with at most one
        // dot-separated fraction pass. "1.2.3" or "v1" yield null.
        if (!versionRegex.matches(substring)) {
            return null;
        }
        try {
            // Trailing zeros are stripped, so "1.50" is returned as 1.5.
            return new BigDecimal(substring).stripTrailingZeros();
        } catch (NumberFormatException unused) {
            return null;
        }
    }
}
