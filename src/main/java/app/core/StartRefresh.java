/*
 * Immutable value carrying a generation number, extending core.JoinDecision. Equality, hashing and
 * the text form depend only on the generation.
 */
package app.core;

public final class StartRefresh extends core.JoinDecision {
    
    public final long generation;
    
    public StartRefresh(long generation) {
        this.generation = generation;
    }
    
    /**
     * Builds the new instance from the argument alone.
     */
    public final StartRefresh copy(long generation) {
        return new StartRefresh(generation);
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StartRefresh)) {
            return false;
        } else {
            StartRefresh that = (StartRefresh) other;
            return this.generation == that.generation;
        }
    }
    
    @Override
    public final int hashCode() {
        // Long.hashCode combines the high and low 32 bits, so different generations can share a
        // hash.
        return Long.hashCode(this.generation);
    }
    
    @Override
    public final String toString() {
        return "StartRefresh(generation=" + this.generation + ')';
    }
}
