/*
 * Holds eleven thread-budget settings as an immutable value: five limits and reserves as ints, the
 * delay and poll times as longs, and one waterfall count. Instances never change after
 * construction, so copy is the only way to get a changed budget. equals, hashCode and toString all
 * go through the fields in the order of the constructor parameters, and equal budgets therefore
 * always produce equal hashes.
 */
package app.core;

/**
 * Immutable thread budget values with value-based {@code copy()}, {@code equals()},
 * {@code hashCode()} and {@code toString()}.
 */
public final class ThreadBudget {
    public final int absoluteHardLimit;
    public final long maxPrimaryOverlapWaitMs;
    public final int mode4MaxConcurrentWaterfalls;
    public final long optionalStageDelayMs;
    public final int optionalReserve;
    public final long primaryLoadPollMs;
    public final int primaryRewardReserve;
    public final int hardLimit;
    public final long secondaryStageDelayMs;
    public final int secondaryRewardReserve;
    public final int softLimit;

    /**
     * Stores each argument exactly as given, without range checks. The parameter order differs
     * from the order in which the fields are declared, so positional callers must follow this
     * signature.
     */
    public ThreadBudget(int softLimit, int hardLimit, int absoluteHardLimit, int primaryRewardReserve, int secondaryRewardReserve, int optionalReserve, long secondaryStageDelayMs, long optionalStageDelayMs, long maxPrimaryOverlapWaitMs, long primaryLoadPollMs, int mode4MaxConcurrentWaterfalls) {
        this.softLimit = softLimit;
        this.hardLimit = hardLimit;
        this.absoluteHardLimit = absoluteHardLimit;
        this.primaryRewardReserve = primaryRewardReserve;
        this.secondaryRewardReserve = secondaryRewardReserve;
        this.optionalReserve = optionalReserve;
        this.secondaryStageDelayMs = secondaryStageDelayMs;
        this.optionalStageDelayMs = optionalStageDelayMs;
        this.maxPrimaryOverlapWaitMs = maxPrimaryOverlapWaitMs;
        this.primaryLoadPollMs = primaryLoadPollMs;
        this.mode4MaxConcurrentWaterfalls = mode4MaxConcurrentWaterfalls;
    }

    // copy() — non-destructive property update.
    public final ThreadBudget copy(int softLimit, int hardLimit, int absoluteHardLimit, int primaryRewardReserve, int secondaryRewardReserve, int optionalReserve, long secondaryStageDelayMs, long optionalStageDelayMs, long maxPrimaryOverlapWaitMs, long primaryLoadPollMs, int mode4MaxConcurrentWaterfalls) {
        // Every field must be passed, including the ones that stay the same; nothing defaults to
        // the current value.
        return new ThreadBudget(softLimit, hardLimit, absoluteHardLimit, primaryRewardReserve, secondaryRewardReserve, optionalReserve, secondaryStageDelayMs, optionalStageDelayMs, maxPrimaryOverlapWaitMs, primaryLoadPollMs, mode4MaxConcurrentWaterfalls);
    }

    @Override
    public final boolean equals(Object o) {
        // A reference to the same object is equal at once, without comparing the fields.
        if (this == o) return true;
        // The class is final, so the pattern check accepts only ThreadBudget itself and binds it
        // as self for the comparisons that follow.
        if (!(o instanceof ThreadBudget self)) return false;
        // All eleven fields must match; the first difference returns false.
        if (softLimit != self.softLimit) return false;
        if (hardLimit != self.hardLimit) return false;
        if (absoluteHardLimit != self.absoluteHardLimit) return false;
        if (primaryRewardReserve != self.primaryRewardReserve) return false;
        if (secondaryRewardReserve != self.secondaryRewardReserve) return false;
        if (optionalReserve != self.optionalReserve) return false;
        if (secondaryStageDelayMs != self.secondaryStageDelayMs) return false;
        if (optionalStageDelayMs != self.optionalStageDelayMs) return false;
        if (maxPrimaryOverlapWaitMs != self.maxPrimaryOverlapWaitMs) return false;
        if (primaryLoadPollMs != self.primaryLoadPollMs) return false;
        return mode4MaxConcurrentWaterfalls == self.mode4MaxConcurrentWaterfalls;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with the multiplier 31 in equals order. For example, softLimit 1 and
        // hardLimit 2 give 1, then 31 * 1 + 2 = 33, before the later fields are folded in.
        int result = Integer.hashCode(softLimit);
        result = 31 * result + Integer.hashCode(hardLimit);
        result = 31 * result + Integer.hashCode(absoluteHardLimit);
        result = 31 * result + Integer.hashCode(primaryRewardReserve);
        result = 31 * result + Integer.hashCode(secondaryRewardReserve);
        result = 31 * result + Integer.hashCode(optionalReserve);
        // Long.hashCode XORs the high and low 32 bits, so large delays still affect the int
        // result.
        result = 31 * result + Long.hashCode(secondaryStageDelayMs);
        result = 31 * result + Long.hashCode(optionalStageDelayMs);
        result = 31 * result + Long.hashCode(maxPrimaryOverlapWaitMs);
        result = 31 * result + Long.hashCode(primaryLoadPollMs);
        result = 31 * result + Integer.hashCode(mode4MaxConcurrentWaterfalls);
        return result;
    }

    @Override
    public final String toString() {
        // Lists the fields in constructor order, with the class name as a prefix.
        return "ThreadBudget(softLimit=" + softLimit + ", hardLimit=" + hardLimit + ", absoluteHardLimit=" + absoluteHardLimit + ", primaryRewardReserve=" + primaryRewardReserve + ", secondaryRewardReserve=" + secondaryRewardReserve + ", optionalReserve=" + optionalReserve + ", secondaryStageDelayMs=" + secondaryStageDelayMs + ", optionalStageDelayMs=" + optionalStageDelayMs + ", maxPrimaryOverlapWaitMs=" + maxPrimaryOverlapWaitMs + ", primaryLoadPollMs=" + primaryLoadPollMs + ", mode4MaxConcurrentWaterfalls=" + mode4MaxConcurrentWaterfalls + ')';
    }
}
