package app.core;

/**
 * The string building the compiled code leaves behind (string templates, data-class hashes).
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String format(String prefix, String value) {
        return prefix + value;
    }

    /** Folds one more string into a running hash: (hash + s.hashCode()) * multiplier. */
    public static int hash(String s, int hash, int multiplier) {
        return (hash + s.hashCode()) * multiplier;
    }
}
