/*
 * Tests whether a JSON path value is one of a fixed set of strings, with the answer inverted when
 * negate is set.
 */
package app.core;

public final class InPredicate extends JsonPathFunction {

    public final String[] values;
    public final boolean negate;

    public InPredicate( String s, boolean bind, String[] values, boolean negate ) {
        super(s, bind);
        this.values = values;
        this.negate = negate;
    }

    @Override
    public boolean test(EvalContext ctx, Object path, Object rootObject, Object currentObject) {
        Object input = evaluate(ctx, path, currentObject);
        // The identity check lets a null entry match a null input. equals then matches by value,
        // so Integer 1 never matches "1". Example: with values {"a","b"} and input "b", the result
        // is true, or false when negate is set.
        for (String o : values) {
            if (o == input) {
                return !negate;
            }
            if (o != null && o.equals( input )) {
                return !negate;
            }
        }
        return negate;
    }
}
