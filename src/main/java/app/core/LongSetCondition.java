/*
 * Condition that tests whether a resolved value is one of a fixed set of longs, with an optional
 * inversion.
 */
package app.core;

public final class LongSetCondition extends JsonPathFunction {
    public final long[] values;
    public final boolean invert;

    public LongSetCondition(String path, boolean flag, long[] values, boolean invert) {
        super(path, flag);
        this.values = values;
        this.invert = invert;
    }

    @Override
    public final boolean evaluate(EvalContext evalContext, Object arg1, Object arg2, Object arg3) {
        Object val1 = this.resolveValue(evalContext, arg1, arg3);
        // A missing value returns false even when invert is set.
        if (val1 == null) {
            return false;
        }
        if (val1 instanceof Number) {
            long longValue = NumberUtil.toLong((Number) val1);
            long[] values = this.values;
            int length = values.length;
            for (int i = 0; i < length; i++) {
                if (values[i] == longValue) {
                    return !this.invert;
                }
            }
        }
        // Non-numeric values and numbers not in the set both land here. For values {1, 3} with
        // invert false, a resolved 3 returns true, while the string "3" is not a Number and
        // returns false. An empty set always yields invert.
        return this.invert;
    }
}
