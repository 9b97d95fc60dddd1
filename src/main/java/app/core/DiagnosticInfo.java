package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiagnosticInfo {
    public static final int STATE_ENABLED = 1;
    public final int diagnosticState;
    public final long diagExpireAt;
    public final long diagRemainingSeconds;
    public final long stateVersion;
    public final boolean isDebug;

    public DiagnosticInfo(int diagnosticState, long diagExpireAt, long diagRemainingSeconds, long stateVersion) {
        // This is always false here, so in toJson logEnabled equals diagnosticEnabled.
        this.isDebug = false;
        this.diagnosticState = diagnosticState;
        this.diagExpireAt = diagExpireAt;
        this.diagRemainingSeconds = diagRemainingSeconds;
        this.stateVersion = stateVersion;
    }

    /**
     * Parse a {@code long[5]} into a validated view.
     * <p>
     * Returns {@link #disabled()} when the array is null, the wrong length, contains
     * invalid values, or its last element is not 1.
     */
    public static DiagnosticInfo fromArray(long[] native_) {
        if (native_ == null || native_.length != 5) {
            return disabled();
        }
        long state = native_[0];
        long expire = native_[1];
        long remaining = native_[2];
        long version = native_[3];
        long flag = native_[4];
        // Validate bounds and the flag element
        if (state < 0 || state > 2 || expire < 0 || remaining < 0 || version < 0 || flag != 1L) {
            return disabled();
        }
        int st = (int) state;
        // Enforce consistency: enabled state must have a non-zero expire time and non-zero remaining
        if (st == STATE_ENABLED && (expire == 0 || remaining == 0)) {
            return disabled();
        }
        // State 0 clears both time fields; state 2 clears only the remaining seconds
        if (st == 0) {
            expire = 0L;
            remaining = 0L;
        } else if (st == 2) {
            remaining = 0L;
        }
        return new DiagnosticInfo(st, expire, remaining, version);
    }

    /**
     * Disabled instance (state 0, all time fields zero).
     */
    public static DiagnosticInfo disabled() {
        return new DiagnosticInfo(0, 0, 0, 0);
    }

    // -------------------------------------------------------------------------
    // JSON rendering
    // -------------------------------------------------------------------------

    public final JSONObject toJson() throws JSONException {
        // Only state 1 counts as enabled, so state 2 reports diagnosticEnabled false. The protocol
        // version is always written as 1.
        boolean diagnosticEnabled = diagnosticState == STATE_ENABLED;
        JSONObject root = new JSONObject();
        root.put("isDebug", isDebug)
                .put("diagnosticState", diagnosticState)
                .put("diagnosticEnabled", diagnosticEnabled)
                .put("logEnabled", isDebug || diagnosticEnabled)
                .put("diagExpireAt", diagExpireAt)
                .put("diagRemainingSeconds", diagRemainingSeconds)
                .put("diagProtocolVersion", 1)
                .put("stateVersion", stateVersion);
        return root;
    }

}
