/*
 * Stateless singleton that sends diagnostic events to the shared Analytics tracker and maps
 * integer kinds to placement kinds.
 */
package app.core;

import com.garrilix.common.diagnostic.Mode4DiagnosticPlacementKind;

public final class DiagnosticReporter {
    public static final DiagnosticReporter INSTANCE = new DiagnosticReporter();

    public static final Mode4DiagnosticPlacementKind _access$resolvePlacementKind(DiagnosticReporter reporter, int kind) {
        // Kind 1 gives REWARD, 2 gives INTERFULL, and any other value gives null.
        return kind != 1 ? kind != 2 ? null : Mode4DiagnosticPlacementKind.INTERFULL : Mode4DiagnosticPlacementKind.REWARD;
    }

    public static void reportEvent(DiagnosticEvent event) {
        try {
            Analytics tracker = Analytics.tracker;
            // When tracking is disabled, the event is dropped without reading its fields.
            if (!tracker.isEnabled()) {
                return;
            }
            tracker.track(event.getEventCode(), event.getArgument0(), 0L, event.getCastleId(), event.getArgument1());
        } catch (RuntimeException e) {
        } catch (LinkageError e2) {
        }
    }
}
