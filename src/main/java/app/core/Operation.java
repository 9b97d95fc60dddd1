/*
 * Abstract operation that names its matching atomic consensus op, performs itself on a node and
 * prints as simple class name @ hex address.
 */
package app.core;

public abstract class Operation {

    /**
     * 返回对应的原子操作
     */
    public abstract ConsensusOp getAtomicOp();

    /**
     * 执行操作
     */
    public abstract Object perform(Object node);

    @Override
    public String toString() {
        return DebugStrings.getClassSimpleName(this) + '@' + DebugStrings.getHexAddress(this);
    }

}
