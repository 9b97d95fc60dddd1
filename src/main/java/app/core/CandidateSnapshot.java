/*
 * Immutable snapshot of one bidding candidate: its value, kind, ready flag, timestamp and an
 * optional BigDecimal used for comparison. numberRegex matches unsigned decimals such as "12" or
 * "3.5", with no sign or exponent. toString reports only whether comparableValue is present, never
 * the value itself.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;

import java.math.BigDecimal;

import kotlin.text.Regex;

public final class CandidateSnapshot {
    public static final CandidateFactory2 Companion = new CandidateFactory2();
    public static final Regex numberRegex = new Regex("[0-9]+(?:\\.[0-9]+)?");
    public final BigDecimal comparableValue;
    public final Mode4CandidateKind kind;
    public final boolean ready;
    public final long timestamp;
    public final Object value;

    public CandidateSnapshot(Object value, Mode4CandidateKind kind, boolean ready, long timestamp, BigDecimal comparableValue) {
        this.value = value;
        this.kind = kind;
        this.ready = ready;
        this.timestamp = timestamp;
        this.comparableValue = comparableValue;
    }

    @Override
    public final String toString() {
        String valuePresent = this.comparableValue != null ? "true" : "false";
        return "CandidateSnapshot(kind=" + this.kind + ", ready=" + this.ready + ", comparable=" + valuePresent + ")";
    }
}
