/*
 * Holds seven fixed counts and flags with value semantics. copy builds a new instance from all
 * seven values, equals and hashCode use every field, and toString prints the fields in declaration
 * order.
 */
package app.core;

/** Summary of returning Mode4 candidates. */
public final class Mode4CandidateReturnSummary {
    public final boolean closedNow;
    public final int totalCandidates;
    public final boolean retainedSelection;
    public final int returnAttempts;
    public final int returnedCandidates;
    public final int rejectedReturns;
    public final int nonReturnableCandidates;

    public Mode4CandidateReturnSummary(boolean closedNow, int totalCandidates, boolean retainedSelection, int returnAttempts, int returnedCandidates, int rejectedReturns, int nonReturnableCandidates) {
        this.closedNow = closedNow;
        this.totalCandidates = totalCandidates;
        this.retainedSelection = retainedSelection;
        this.returnAttempts = returnAttempts;
        this.returnedCandidates = returnedCandidates;
        this.rejectedReturns = rejectedReturns;
        this.nonReturnableCandidates = nonReturnableCandidates;
    }

    /**
     * Every argument must be supplied, with no defaults, so copying with one change means passing
     * the other six values from this instance.
     */
    public final Mode4CandidateReturnSummary copy(boolean closedNow, int totalCandidates, boolean retainedSelection, int returnAttempts, int returnedCandidates, int rejectedReturns, int nonReturnableCandidates) {
        return new Mode4CandidateReturnSummary(closedNow, totalCandidates, retainedSelection, returnAttempts, returnedCandidates, rejectedReturns, nonReturnableCandidates);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof Mode4CandidateReturnSummary)) {
            return false;
        }
        Mode4CandidateReturnSummary summary = (Mode4CandidateReturnSummary) other;
        // Two summaries are equal only when all seven fields match.
        return this.closedNow == summary.closedNow
                && this.totalCandidates == summary.totalCandidates
                && this.retainedSelection == summary.retainedSelection
                && this.returnAttempts == summary.returnAttempts
                && this.returnedCandidates == summary.returnedCandidates
                && this.rejectedReturns == summary.rejectedReturns
                && this.nonReturnableCandidates == summary.nonReturnableCandidates;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field, counting booleans as 1 or 0, and multiplies by 31; the
        // last field is added without a multiply. For closedNow true, totalCandidates 1 and
        // everything else zero or false, the result is 916132832. Larger counts can overflow int,
        // which simply wraps.
        int result = (this.closedNow ? 1 : 0) * 31;
        result = (result + Integer.hashCode(this.totalCandidates)) * 31;
        result = (result + (this.retainedSelection ? 1 : 0)) * 31;
        result = (result + Integer.hashCode(this.returnAttempts)) * 31;
        result = (result + Integer.hashCode(this.returnedCandidates)) * 31;
        result = (result + Integer.hashCode(this.rejectedReturns)) * 31;
        return Integer.hashCode(this.nonReturnableCandidates) + result;
    }

    @Override
    public final String toString() {
        // The output looks like Mode4CandidateReturnSummary(closedNow=true, totalCandidates=1,
        // ...), with every field named.
        return new StringBuilder("Mode4CandidateReturnSummary(closedNow=").append(this.closedNow)
                .append(", totalCandidates=").append(this.totalCandidates)
                .append(", retainedSelection=").append(this.retainedSelection)
                .append(", returnAttempts=").append(this.returnAttempts)
                .append(", returnedCandidates=").append(this.returnedCandidates)
                .append(", rejectedReturns=").append(this.rejectedReturns)
                .append(", nonReturnableCandidates=").append(this.nonReturnableCandidates).append(")").toString();
    }
}
