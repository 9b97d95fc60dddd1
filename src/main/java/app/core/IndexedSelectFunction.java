/*
 * Three-argument action that ignores its middle argument and returns EvalContext.select of the
 * stored index and third argument.
 */
package app.core;

public final class IndexedSelectFunction implements ThreeArgAction {

    public final int index;

    public IndexedSelectFunction(int i) {
        this.index = i;
    }

    @Override
    public final Object apply(EvalContext evalContext, Object obj, Object obj2) {
        evalContext.getClass();
        return EvalContext.select(this.index, obj2);
    }
}
