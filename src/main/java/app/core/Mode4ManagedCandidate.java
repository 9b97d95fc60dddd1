/*
 * Wraps one bidding candidate and its lease, and checks whether the lease may be bound to its
 * placement through an AppGateChecker. When binding fails, the candidate works out whether the
 * lease was already taken and sends a lease-violation diagnostic. Hard-expiry diagnostics go out
 * through the same optional sink. Each kind of diagnostic is sent at most once per instance,
 * guarded by atomic flags, and a failure inside the reporting path is swallowed so it cannot
 * disturb lease handling.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;
import com.garrilix.wrapper.ad.cache.CandidateLeaseState;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;

public final class Mode4ManagedCandidate implements Tagged2 {

    public final CandidateLease lease;

    public final CandidateSnapshot candidate;

    public final AppGateChecker leaseGate;

    public final Marker16 diagnostics;

    public final AtomicBoolean acquired = new AtomicBoolean(false);

    public final AtomicBoolean directLoadReported;

    public final AtomicBoolean fullRefreshReported;

    public Mode4ManagedCandidate(CandidateLease lease, CandidateSnapshot candidate, AppGateChecker leaseGate, Marker16 diagnostics) {
        this.lease = lease;
        this.candidate = candidate;
        this.leaseGate = leaseGate;
        this.diagnostics = diagnostics;
        // Both flags stay null when no diagnostics sink is given, and the report methods treat a
        // null flag as reporting switched off.
        this.directLoadReported = diagnostics != null ? new AtomicBoolean(false) : null;
        this.fullRefreshReported = diagnostics != null ? new AtomicBoolean(false) : null;
    }

    @Override
    public String toString() {
        Mode4CandidateKind kind = this.candidate.kind;
        CandidateLeaseState state = this.lease.currentState();
        return "Mode4ManagedCandidate(kind=" + kind + ", state=" + state + ")";
    }

    /**
     * The lease state is sampled before and after canBind so a failed bind can be classified. If
     * the lease was not LEASED or SELECTED beforehand, reason 2 is sent. If it was, and still is
     * afterwards, reason 3 is sent. If it left those states during the call, nothing is reported.
     */
    public final boolean tryLease() {
        CandidateLease currentLease = this.lease;
        CandidateLeaseState startState = currentLease.currentState();
        String key = currentLease.getKey().getPlacementId();
        boolean success = this.leaseGate.canBind(key, currentLease);
        if (!success) {
            CandidateLeaseState endState = currentLease.currentState();
            if (startState != CandidateLeaseState.LEASED && startState != CandidateLeaseState.SELECTED) {
                this.reportLeaseEvent(2);
            } else if (endState == CandidateLeaseState.LEASED || endState == CandidateLeaseState.SELECTED) {
                this.reportLeaseEvent(3);
            }
        }

        return success;
    }
    public static final BidSessionFactory Companion = new BidSessionFactory();

    /**
     * Both reward kinds map to 1 and INTERFULL to 2. Any other enum constant throws
     * NoWhenBranchMatchedException.
     */
    public final int candidateTypeCode() {
        Mode4CandidateKind kind = this.candidate.kind;
        switch (kind) {
            case REWARD_PRIMARY:
            case REWARD_SECONDARY:
                return 1;
            case INTERFULL:
                return 2;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * compareAndSet lets only the first caller through, so later violations on the same candidate
     * are silent even if the first report failed. The cast requires the sink to be a
     * Mode4DiagnosticReporter; a ClassCastException from any other Marker16 is caught with the
     * other runtime errors.
     */
    public final void reportLeaseEvent(int reasonCode) {
        AtomicBoolean reported = this.fullRefreshReported;
        if (reported == null) {
            return;
        } else if (!reported.compareAndSet(false, true)) {
            return;
        } else {
            try {
                Marker16 sink = this.diagnostics;
                if (sink != null) {
                    int placementCode = this.candidateTypeCode();
                    int stateCode;
                    CandidateLeaseState state = this.lease.currentState();
                    // This produces state codes 1–7 in the same order as Mode4DiagnosticReporter's
                    // state table, for example CONSUMED becomes 6.
                    switch (state) {
                        case LEASED:
                            stateCode = 1;
                            break;
                        case SELECTED:
                            stateCode = 2;
                            break;
                        case RETURNING:
                            stateCode = 3;
                            break;
                        case SHOW_INVOKED:
                            stateCode = 4;
                            break;
                        case RETURNED:
                            stateCode = 5;
                            break;
                        case CONSUMED:
                            stateCode = 6;
                            break;
                        case DISCARDED:
                            stateCode = 7;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    ((Mode4DiagnosticReporter) sink).reportLeaseViolation(placementCode, reasonCode, stateCode);
                    return;
                } else {
                    return;
                }
            } catch (RuntimeException e) {
                return;
            } catch (LinkageError e) {
                return;
            }
        }
    }

    /**
     * Guarded once-only with its own flag, separate from lease violations, so one candidate can
     * send both an expiry and a violation event. Errors are swallowed in the same way.
     */
    public final void reportExpiryEvent(int resultCode, Long expiredAtMs) {
        AtomicBoolean reported = this.directLoadReported;
        if (reported == null) {
            return;
        } else if (!reported.compareAndSet(false, true)) {
            return;
        } else {
            try {
                Marker16 sink = this.diagnostics;
                if (sink != null) {
                    int placementCode = this.candidateTypeCode();
                    ((Mode4DiagnosticReporter) sink).reportHardExpiry(placementCode, resultCode, expiredAtMs);
                    return;
                } else {
                    return;
                }
            } catch (RuntimeException e) {
                return;
            } catch (LinkageError e) {
                return;
            }
        }
    }
}
