/*
 * Operation whose outcome is settled once: the first decision stored wins, and every perform call
 * completes with that stored decision.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusOp extends Operation {
    private static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusOp.class, Object.class, "_consensus");
    private volatile Object _consensus = Decisions.NO_DECISION;

    /**
     * Returns the stored decision if one is set; otherwise tries compare-and-set, retrying only
     * while the slot is still undecided, and returns whichever value ended up stored.
     */
    private final Object decide(Object decision) {
        Object current = consensusUpdater.get(this);
        Object undecided = Decisions.NO_DECISION;
        if (current != undecided) {
            return current;
        }
        do {
            if (consensusUpdater.compareAndSet(this, undecided, decision)) {
                return decision;
            }
        } while (consensusUpdater.get(this) == undecided);
        return consensusUpdater.get(this);
    }

    public abstract void complete(Object affected, Object failure);

    @Override
    public ConsensusOp getAtomicOp() {
        return this;
    }

    public abstract Object prepare(Object affected);

    @Override
    public final Object perform(Object affected) {
        Object decision = consensusUpdater.get(this);
        // prepare runs only while undecided; racing callers may each prepare, but decide makes
        // them all complete with the single winning value.
        if (decision == Decisions.NO_DECISION) {
            decision = decide(prepare(affected));
        }
        // complete runs on every perform, including calls after the decision was already made.
        complete(affected, decision);
        return decision;
    }
}
