/*
 * Path filter that tests whether a field's value equals one of a list of Longs. The negated flag
 * inverts every outcome.
 */
package app.core;

public final class LongListMatcher extends JsonPathFunction {
    public final Long[] values;
    public final boolean negated;

    public LongListMatcher(String path, boolean isKeyDeep, Long[] values, boolean negated) {
        super(path, isKeyDeep);
        this.values = values;
        this.negated = negated;
    }

    @Override
    public final boolean matches(Target target, Object currentObject, Object rootObject, Object nodeValue) {
        Object fieldValue = evaluate(target, currentObject, nodeValue);

        // A null field matches only when values contains a null entry. For example, values {1,
        // null} gives !negated.
        if (fieldValue == null) {
            for (Long value : values) {
                if (value == null) {
                    return !negated;
                }
            }
            return negated;
        }

        // A non-null value that is not a Number never matches, so it returns negated.
        if (fieldValue instanceof Number) {
            long longValue = NumberUtil.toLong((Number) fieldValue);
            for (Long value : values) {
                if (value != null) {
                    // Comparing a Long with a long unboxes it, so this is a numeric comparison,
                    // not an identity check.
                    if (value == longValue) {
                        return !negated;
                    }
                }
            }
        }

        return negated;
    }
}
