/*
 * Path filter that tests a field's string form against a wildcard-like pattern: an optional
 * prefix, ordered infixes and an optional suffix. The negated flag inverts the result, except that
 * a null field is always false.
 */
package app.core;

public final class StringPatternMatcher extends JsonPathFunction {
    public final String prefix;
    public final String suffix;
    public final String[] infixes;
    public final boolean negated;
    public final int minLength;

    public StringPatternMatcher(String path, boolean isKeyDeep, String prefix, String suffix, String[] infixes, boolean negated) {
        super(path, isKeyDeep);

        this.prefix = prefix;
        this.suffix = suffix;
        this.infixes = infixes;
        this.negated = negated;

        // minLength is the total length of all pattern parts. For example, prefix "ab", infix "c"
        // and suffix "de" give 5, so any string shorter than 5 fails at once.
        int length = 0;

        if (prefix != null) {
            length += prefix.length();
        }

        if (suffix != null) {
            length += suffix.length();
        }

        if (infixes != null) {
            for (String infix : infixes) {
                length += infix.length();
            }
        }

        minLength = length;
    }

    @Override
    public final boolean matches(Target target, Object parent, Object deep, Object propertyValue) {
        Object fieldValue = evaluate(target, parent, propertyValue);
        if (fieldValue == null) {
            return false;
        }

        String fieldString = fieldValue.toString();
        if (fieldString.length() < minLength) {
            return negated;
        }

        int startIndex = 0;
        if (prefix != null) {
            if (!fieldString.startsWith(prefix)) {
                return negated;
            }

            startIndex += prefix.length();
        }

        if (infixes != null) {
            for (String infix : infixes) {
                // Each infix is searched from the end of the previous match, so the order of
                // infixes matters. "abXcY" matches infixes {"X","c"} but not {"c","X"}.
                int index = fieldString.indexOf(infix, startIndex);
                if (index == -1) {
                    return negated;
                }

                startIndex = index + infix.length();
            }
        }

        // The suffix is checked against the whole string and may overlap the last infix. With
        // prefix "a", infix "c" and suffix "c", the string "aXc" matches.
        if (suffix != null && !fieldString.endsWith(suffix)) {
            return negated;
        }

        return !negated;
    }
}
