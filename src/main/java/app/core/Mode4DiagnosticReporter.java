/*
 * Turns integer codes from the ad-candidate code into typed diagnostic enums and sends them as
 * events tagged with this reporter's session id. Each report method maps its codes with a fixed
 * table, builds the event through DiagnosticEvent.Companion, and hands it to the static
 * DiagnosticReporter.reportEvent. Any code outside a table makes the method return silently, so a
 * bad code drops the event instead of throwing. Mode4ManagedCandidate reaches this class through
 * its Marker16 field and calls reportLeaseViolation and reportHardExpiry.
 */
package app.core;

import com.garrilix.common.diagnostic.Mode4DiagnosticDirectLoadResult;
import com.garrilix.common.diagnostic.Mode4DiagnosticHardExpiryResult;
import com.garrilix.common.diagnostic.Mode4DiagnosticInterFullRefreshResult;
import com.garrilix.common.diagnostic.Mode4DiagnosticLeaseState;
import com.garrilix.common.diagnostic.Mode4DiagnosticLeaseViolationReason;
import com.garrilix.common.diagnostic.Mode4DiagnosticPlacementKind;
import com.garrilix.common.diagnostic.Mode4DiagnosticWinnerKind;

public final class Mode4DiagnosticReporter implements Marker16 {

    /**
     * Copied into every event so that events from one bidding session can be grouped together.
     */
    public final int sessionId;

    public Mode4DiagnosticReporter(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Only placements 1, 2 and 3 are reported. 1 and 2 stay distinct here (REWARD1, REWARD2),
     * unlike reportDirectLoad, which merges them.
     */
    public final void reportWinner(int placement, int ecpmCents, Double nowMs) {
        Mode4DiagnosticWinnerKind kind;
        switch (placement) {
            case 1:
                kind = Mode4DiagnosticWinnerKind.REWARD1;
                break;
            case 2:
                kind = Mode4DiagnosticWinnerKind.REWARD2;
                break;
            case 3:
                kind = Mode4DiagnosticWinnerKind.INTERFULL;
                break;
            default:
                return;
        }
        DiagnosticReporter reporter = DiagnosticReporter.INSTANCE;
        DiagnosticEvent event = DiagnosticEvent.Companion.winner(kind, ecpmCents, nowMs, sessionId);
        // This only dereferences the singleton; the event itself is sent through the static
        // reportEvent.
        reporter.getClass();
        DiagnosticReporter.reportEvent(event);
    }

    /**
     * Placement resolution is delegated to DiagnosticReporter, and a null kind ends the report.
     * Reason codes run 1–6 and state codes 0–7; anything else is dropped. Example:
     * Mode4ManagedCandidate.tryLease failing from a non-leased state sends reason 2, which becomes
     * DUPLICATE_OFFER.
     */
    public final void reportLeaseViolation(int placement, int reasonCode, int stateCode) {
        DiagnosticReporter reporter = DiagnosticReporter.INSTANCE;
        Mode4DiagnosticPlacementKind kind = DiagnosticReporter._access$resolvePlacementKind(reporter, placement);
        if (kind == null) {
            return;
        }
        Mode4DiagnosticLeaseViolationReason reason;
        switch (reasonCode) {
            case 1:
                reason = Mode4DiagnosticLeaseViolationReason.DUPLICATE_TAKE;
                break;
            case 2:
                reason = Mode4DiagnosticLeaseViolationReason.DUPLICATE_OFFER;
                break;
            case 3:
                reason = Mode4DiagnosticLeaseViolationReason.OWNER_MISMATCH;
                break;
            case 4:
                reason = Mode4DiagnosticLeaseViolationReason.GENERATION_MISMATCH;
                break;
            case 5:
                reason = Mode4DiagnosticLeaseViolationReason.INVALID_TRANSITION;
                break;
            case 6:
                reason = Mode4DiagnosticLeaseViolationReason.REGISTRY_MISMATCH;
                break;
            default:
                return;
        }
        Mode4DiagnosticLeaseState state;
        // State code 0 (UNKNOWN) is accepted here, although Mode4ManagedCandidate.reportLeaseEvent
        // only produces codes 1–7.
        switch (stateCode) {
            case 0:
                state = Mode4DiagnosticLeaseState.UNKNOWN;
                break;
            case 1:
                state = Mode4DiagnosticLeaseState.LEASED;
                break;
            case 2:
                state = Mode4DiagnosticLeaseState.SELECTED;
                break;
            case 3:
                state = Mode4DiagnosticLeaseState.RETURNING;
                break;
            case 4:
                state = Mode4DiagnosticLeaseState.SHOW_INVOKED;
                break;
            case 5:
                state = Mode4DiagnosticLeaseState.RETURNED;
                break;
            case 6:
                state = Mode4DiagnosticLeaseState.CONSUMED;
                break;
            case 7:
                state = Mode4DiagnosticLeaseState.DISCARDED;
                break;
            default:
                return;
        }
        DiagnosticEvent event = DiagnosticEvent.Companion.leaseViolation(kind, reason, state, sessionId);
        reporter.getClass();
        DiagnosticReporter.reportEvent(event);
    }

    /**
     * Placements 1 and 2 both collapse to REWARD and 3 becomes INTERFULL. Result codes 1–7 name
     * the outcome of a direct load, and unmatched codes send nothing.
     */
    public final void reportDirectLoad(int placement, int resultCode, Long now) {
        Mode4DiagnosticPlacementKind kind;
        switch (placement) {
            case 1:
            case 2:
                kind = Mode4DiagnosticPlacementKind.REWARD;
                break;
            case 3:
                kind = Mode4DiagnosticPlacementKind.INTERFULL;
                break;
            default:
                return;
        }
        Mode4DiagnosticDirectLoadResult result;
        switch (resultCode) {
            case 1:
                result = Mode4DiagnosticDirectLoadResult.CACHE_HIT;
                break;
            case 2:
                result = Mode4DiagnosticDirectLoadResult.JOINED_ACTIVE_LOAD;
                break;
            case 3:
                result = Mode4DiagnosticDirectLoadResult.STARTED_DIRECT_LOAD;
                break;
            case 4:
                result = Mode4DiagnosticDirectLoadResult.LOAD_SUCCEEDED;
                break;
            case 5:
                result = Mode4DiagnosticDirectLoadResult.LOAD_FAILED;
                break;
            case 6:
                result = Mode4DiagnosticDirectLoadResult.LOAD_TIMED_OUT;
                break;
            case 7:
                result = Mode4DiagnosticDirectLoadResult.STALE_GENERATION;
                break;
            default:
                return;
        }
        DiagnosticReporter reporter = DiagnosticReporter.INSTANCE;
        DiagnosticEvent event = DiagnosticEvent.Companion.directLoad(kind, result, now, sessionId);
        reporter.getClass();
        DiagnosticReporter.reportEvent(event);
    }

    /**
     * This event has no placement argument because only the INTERFULL pool is refreshed. Result
     * codes 1–9 are accepted, and ecpmCents and now are passed through unchanged.
     */
    public final void reportInterFullRefresh(int resultCode, int ecpmCents, Long now) {
        Mode4DiagnosticInterFullRefreshResult result;
        switch (resultCode) {
            case 1:
                result = Mode4DiagnosticInterFullRefreshResult.TRIGGERED;
                break;
            case 2:
                result = Mode4DiagnosticInterFullRefreshResult.SKIPPED_FRESH;
                break;
            case 3:
                result = Mode4DiagnosticInterFullRefreshResult.SKIPPED_COOLDOWN;
                break;
            case 4:
                result = Mode4DiagnosticInterFullRefreshResult.SKIPPED_BUSY;
                break;
            case 5:
                result = Mode4DiagnosticInterFullRefreshResult.KEPT_OLD;
                break;
            case 6:
                result = Mode4DiagnosticInterFullRefreshResult.REPLACED_HIGHER;
                break;
            case 7:
                result = Mode4DiagnosticInterFullRefreshResult.LOAD_FAILED;
                break;
            case 8:
                result = Mode4DiagnosticInterFullRefreshResult.STALE_GENERATION;
                break;
            case 9:
                result = Mode4DiagnosticInterFullRefreshResult.FILLED_EMPTY_POOL;
                break;
            default:
                return;
        }
        DiagnosticReporter reporter = DiagnosticReporter.INSTANCE;
        DiagnosticEvent event = DiagnosticEvent.Companion.interFullRefresh(result, ecpmCents, now, sessionId);
        reporter.getClass();
        DiagnosticReporter.reportEvent(event);
    }

    /**
     * Called by Mode4ManagedCandidate.reportExpiryEvent. Placement goes through the same resolver
     * as lease violations. The nested ifs map result codes 1–4 in the same way a switch would, for
     * example 3 to SKIPPED_ACTIVE_LEASE, and any other code returns without reporting.
     */
    public final void reportHardExpiry(int placement, int resultCode, Long expiredAtMs) {
        DiagnosticReporter reporter = DiagnosticReporter.INSTANCE;
        Mode4DiagnosticPlacementKind kind = DiagnosticReporter._access$resolvePlacementKind(reporter, placement);
        if (kind == null) {
            return;
        }
        Mode4DiagnosticHardExpiryResult result;
        if (resultCode != 1) {
            if (resultCode != 2) {
                if (resultCode != 3) {
                    if (resultCode != 4) {
                        return;
                    }
                    result = Mode4DiagnosticHardExpiryResult.FAILED_OPEN;
                } else {
                    result = Mode4DiagnosticHardExpiryResult.SKIPPED_ACTIVE_LEASE;
                }
            } else {
                result = Mode4DiagnosticHardExpiryResult.REMOVED_NOT_READY;
            }
        } else {
            result = Mode4DiagnosticHardExpiryResult.REMOVED_EXPIRED;
        }
        DiagnosticEvent event = DiagnosticEvent.Companion.hardExpiry(kind, expiredAtMs, result, sessionId);
        reporter.getClass();
        DiagnosticReporter.reportEvent(event);
    }
}
