package app.core;

/**
 * JSON path condition that holds when looking up this function's name on the target yields a
 * non-null value. Both operands are ignored.
 */
public final class PresenceCondition extends JsonPathFunction {
    @Override
    public final boolean evaluate(Target target, Object operandA, Object operandB, Object context) {
        return target.invoke(this.nameHash, this.name, context) != null;
    }

    public PresenceCondition(String classId, boolean arg2) {
        super(classId, arg2);
    }
}
