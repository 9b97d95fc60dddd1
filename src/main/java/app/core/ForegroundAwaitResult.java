/*
 * Immutable value that pairs the first busy Mode4CandidateKind, which may be null, with whether a
 * load was started. Equality, hashing and the text form all use both fields.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;

public final class ForegroundAwaitResult {
    public final Mode4CandidateKind firstBusyKind;
    public final boolean loadStarted;

    public ForegroundAwaitResult(Mode4CandidateKind firstBusyKind, boolean loadStarted) {
        this.firstBusyKind = firstBusyKind;
        this.loadStarted = loadStarted;
    }

    /**
     * Builds the new instance from the arguments alone; the current fields are not used.
     */
    public final ForegroundAwaitResult copy(Mode4CandidateKind firstBusyKind, boolean loadStarted) {
        return new ForegroundAwaitResult(firstBusyKind, loadStarted);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForegroundAwaitResult)) {
            return false;
        }
        ForegroundAwaitResult that = (ForegroundAwaitResult) other;
        // Kinds are compared by reference, not with equals.
        if (firstBusyKind != that.firstBusyKind) {
            return false;
        }
        return loadStarted == that.loadStarted;
    }

    @Override
    public final int hashCode() {
        // A null kind hashes as 0; e.g. null with loadStarted true gives 0 * 31 + 1 = 1.
        int result = (firstBusyKind == null ? 0 : firstBusyKind.hashCode()) * 31;
        return result + (loadStarted ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "ForegroundAwaitResult(firstBusyKind=" + firstBusyKind + ", loadStarted=" + loadStarted + ")";
    }
}
