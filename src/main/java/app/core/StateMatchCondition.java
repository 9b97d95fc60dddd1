package app.core;

// Lets the node operation proceed only while the job state is still the expected one.
public final class StateMatchCondition extends AtomicNodeOp {
    final Object expected;
    final kotlinx.coroutines.ue0a outer;

    public StateMatchCondition(kotlinx.coroutines.internal.u11c8 u11c8Var, kotlinx.coroutines.ue0a u_e0a, Object obj) {
        super(u11c8Var);
        this.outer = u_e0a;
        this.expected = obj;
    }

    /**
     * Bridge to the typed overload; an argument of any other type throws ClassCastException.
     */
    @Override
    public Object prepare(Object obj) {
        return prepare((kotlinx.coroutines.internal.u11c8) obj);
    }

    /**
     * Null lets the operation proceed. The state is compared by identity, so an equal but distinct
     * state object still yields CONDITION_FALSE.
     */
    public Object prepare(kotlinx.coroutines.internal.u11c8 u11c8) {
        return this.outer.getState$kotlinx_coroutines_core() == this.expected ? null : NodeConditions.getCONDITION_FALSE();
    }

}
