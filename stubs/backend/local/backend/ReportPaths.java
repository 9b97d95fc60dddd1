// Part of the local backend stand-in (stubs/backend): the reports the game host sends and the server keeps:
// the security detection report and the DNS hijack check (through the JS -> native HTTPS proxy), and the
// game page's red-group events, permission states and WebGL-loss errors.
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportPaths {
    /** uid -> that user's detection reports, oldest first (each report's fields as sent, uid left out). */
    public static final Map<String, List<Map<String, String>>> detectionReports = new ConcurrentHashMap<>();
    /** uid -> the domains of the last DNS check that came back hijacked. */
    public static final Map<String, List<String>> hijackedDomains = new ConcurrentHashMap<>();
    /** uid -> event id -> times reported. */
    static final Map<String, Map<String, Integer>> redGroupEvents = new ConcurrentHashMap<>();
    /** uid -> permission -> granted ("2") or not ("1"). */
    static final Map<String, Map<String, String>> permissions = new ConcurrentHashMap<>();
    /** uid -> WebGL-loss reloads reported. */
    static final Map<String, Integer> gameErrors = new ConcurrentHashMap<>();

    private ReportPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Users/detectionReport", ReportPaths::detectionReport);
        table.put("Users/dnsHijackReport", ReportPaths::dnsHijackReport);
        table.put("Game/reportRedGroupEvent", ReportPaths::redGroupEvent);
        table.put("Game/reportPermission", ReportPaths::permission);
        table.put("Game/requestGameErrorReport", ReportPaths::gameError);
    }

    static Object detectionReport(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        if (state.user(uid) == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        Map<String, String> report = new LinkedHashMap<>(request.fields);
        report.remove("uid");
        List<Map<String, String>> reports =
                detectionReports.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>()));
        reports.add(report);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", reports.size());
        return Envelope.ok(result);
    }

    /** results: [{domain, hijackStatus, riskLevel, ...}]; keeps the domains whose status is HIJACKED. */
    static Object dnsHijackReport(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        if (state.user(uid) == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        JsonArray results;
        try {
            results = JsonParser.parseString(request.field("results")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Envelope.fail(400, "results 格式错误");
        }
        List<String> hijacked = new ArrayList<>();
        for (JsonElement item : results) {
            if (!item.isJsonObject() || !item.getAsJsonObject().has("domain")) {
                return Envelope.fail(400, "results 格式错误");
            }
            JsonElement status = item.getAsJsonObject().get("hijackStatus");
            if (status != null && "HIJACKED".equals(status.getAsString())) {
                hijacked.add(item.getAsJsonObject().get("domain").getAsString());
            }
        }
        hijackedDomains.put(uid, hijacked);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("checked", results.size());
        result.put("hijacked", hijacked.size());
        return Envelope.ok(result);
    }

    static Object redGroupEvent(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        String event = request.field("event_id");
        if (state.user(uid) == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        if (event.isEmpty()) {
            return Envelope.fail(400, "event_id 为空");
        }
        int times = redGroupEvents.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(event, 1, Integer::sum);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("event_id", event);
        result.put("times", times);
        return Envelope.ok(result);
    }

    static Object permission(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        if (state.user(uid) == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        Map<String, String> kept = permissions.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
        int changed = 0;
        for (String name : new String[]{"is_auth_applist", "is_auth_location"}) {
            String value = request.field(name);
            if (value.equals("1") || value.equals("2")) {
                kept.put(name, value);
                changed++;
            } else if (!value.isEmpty()) {
                return Envelope.fail(400, name + " 无效");
            }
        }
        if (changed == 0) {
            return Envelope.fail(400, "权限参数缺失");
        }
        return Envelope.ok(new LinkedHashMap<>(kept));
    }

    static Object gameError(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        if (state.user(uid) == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("reloads", gameErrors.merge(uid, 1, Integer::sum));
        return Envelope.ok(result);
    }
}
