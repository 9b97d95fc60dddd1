// Part of the local backend stand-in (stubs/backend): the secure report of AppSecure.
package local.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AdsAuxPaths {
    /** The last secure report of each user (its fields as sent). */
    static final Map<String, Map<String, String>> secureReports = new ConcurrentHashMap<>();

    private AdsAuxPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Users/fingerprint", AdsAuxPaths::secureReport);
    }

    /** Keeps a secure report; one with no fields is refused. */
    static Object secureReport(BackendRequest request, BackendState state) {
        if (request.fields.isEmpty()) {
            return Envelope.fail(400, "report is empty");
        }
        secureReports.put(request.field("uid"), new LinkedHashMap<>(request.fields));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("received", request.fields.size());
        return Envelope.ok(result);
    }
}
