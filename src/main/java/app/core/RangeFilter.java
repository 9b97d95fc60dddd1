/*
 * JsonPathFunction that checks whether the evaluated value is a number within the inclusive range
 * min..max; negate flips the outcome.
 */
package app.core;

public final class RangeFilter extends JsonPathFunction {
    public final long min;
    public final long max;
    public final boolean negate;

    public RangeFilter(String name, boolean flag, long min, long max, boolean negate) {
        super(name, flag);
        this.min = min;
        this.max = max;
        this.negate = negate;
    }

    @Override
    public boolean match(EvalContext context, Object first, Object second, Object third) {
        Object value = this.evaluate(context, first, third);
        // A null value gives false even when negate is set.
        if (value == null) {
            return false;
        } else {
            // With min 1 and max 5, a value of 5 gives true and 6 gives false, and negate swaps
            // both. A non-number gives negate.
            if (value instanceof Number) {
                long number = NumberUtil.toLong((Number) value);
                if (number >= this.min && number <= this.max) {
                    return !this.negate;
                }
            }

            return this.negate;
        }
    }
}
