/*
 * JsonPath function whose tryUpdate returns true only when evaluating the context with the first
 * and third arguments gives null.
 */
package app.core;

public final class NullCheckOp extends JsonPathFunction {
    @Override
    public final boolean tryUpdate(EvalContext evalContext, Object obj, Object obj2, Object obj3) {
        return evaluate(evalContext, obj, obj3) == null;
    }

    public NullCheckOp(String str, boolean z) {
        super(str, z);
    }
}
