/*
 * Singleton decision value named "Proceed"; every instance compares equal and all share one
 * constant hash.
 */
package app.core;

public final class ProceedDecision extends core.ListenerDecision {
    public static final ProceedDecision INSTANCE = new ProceedDecision();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ProceedDecision;
    }

    @Override
    public int hashCode() {
        return 119971330;
    }

    @Override
    public String toString() {
        return "Proceed";
    }
}
