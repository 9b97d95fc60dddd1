/*
 * Condition that matches a resolved value's string form against a regular expression compiled once
 * in the constructor, with an optional inversion.
 */
package app.core;

import java.util.regex.Pattern;

public final class RegexCondition extends JsonPathFunction {
    public final Pattern pattern;
    public final boolean invert;

    public RegexCondition(String path, String pattern, boolean flag, boolean invert) {
        super(path, flag);
        // An invalid pattern throws PatternSyntaxException here, at construction.
        this.pattern = Pattern.compile(pattern);
        this.invert = invert;
    }

    @Override
    public final boolean evaluate(EvalContext evalContext, Object arg1, Object arg2, Object arg3) {
        Object val1 = this.resolveValue(evalContext, arg1, arg3);
        // A missing value returns false even when invert is set.
        if (val1 == null) {
            return false;
        }
        String strValue = val1.toString();
        // matches() requires the whole string to match, so the pattern "a.c" fails on "abcd" but
        // passes on "abc".
        boolean matches = this.pattern.matcher(strValue).matches();
        return this.invert ? !matches : matches;
    }
}
