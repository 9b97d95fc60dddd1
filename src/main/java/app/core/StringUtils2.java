/*
 * Provides a null-or-empty string check and a hand-rolled string hash.
 */
package app.core;

import java.util.regex.Pattern;

public abstract class StringUtils2 {

    public static boolean isNullOrEmpty(String original) {
        return original == null || original.length() <= 0;
    }

    /**
     * Same polynomial as String.hashCode, with int overflow wrapping. For example, "ab" gives
     * 97*31+98 = 3105.
     */
    public static int javaHashCode(String val) {
        int hash = 0;
        // val must be non-null. An empty string returns 0.
        if (val.length() > 0) {
            char[] chars = val.toCharArray();

            for(int i = 0; i < chars.length; ++i) {
                hash = hash * 31 + chars[i];
            }
        }

        return hash;
    }

    static {
        // Compiled when the class loads; the pattern is not kept.
        Pattern.compile("([\t\r\n])+");
    }
}
