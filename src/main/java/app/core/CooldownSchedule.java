/*
 * Immutable value pairing a session epoch with a delay in milliseconds. Equality and hashing use
 * both fields, so two instances with the same pair act as one key in sets and maps.
 */
package app.core;

/**
 * Cooldown schedule result
 */
public final class CooldownSchedule {
    public final long sessionEpoch;
    public final long delayMs;
    public CooldownSchedule(long sessionEpoch, long delayMs) {
        this.sessionEpoch = sessionEpoch; this.delayMs = delayMs;
    }
    /**
     * Ignores this instance's values and builds a new object from the arguments alone, so callers
     * must pass both fields even to change only one.
     */
    public CooldownSchedule copy(long sessionEpoch, long delayMs) {
        return new CooldownSchedule(sessionEpoch, delayMs);
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CooldownSchedule)) return false;
        CooldownSchedule other = (CooldownSchedule) o;
        if (this.sessionEpoch != other.sessionEpoch) return false;
        if (this.delayMs != other.delayMs) return false;
        return true;
    }
    @Override
    public int hashCode() {
        // Mixes the two long hashes with the usual multiply-by-31 step; equals compares the same
        // two fields, which keeps the two methods consistent.
        int result = Long.hashCode(sessionEpoch);
        result = result * 31 + Long.hashCode(delayMs);
        return result;
    }
    @Override
    public String toString() {
        return "CooldownSchedule(sessionEpoch=" + sessionEpoch + ", delayMs=" + delayMs + ")";
    }
}
