/*
 * Immutable request pairing a mode-4 candidate kind with a label; Companion gives shared access to
 * a Mode4CandidateFactory.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;

public final class Mode4CandidateRequest {
    public static final Mode4CandidateFactory Companion = new Mode4CandidateFactory();

    public final String label;

    public final Mode4CandidateKind kind;

    public Mode4CandidateRequest(final Mode4CandidateKind kind, final String label) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final String toString() {
        // The label is left out, so two requests of the same kind print identically.
        return "Mode4CandidateRequest(kind=" + this.kind + ")";
    }
}
