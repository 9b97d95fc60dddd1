// Part of the local backend stand-in (stubs/backend): the reply envelope the app parses
// ({status, msg, result, data}; status 200 is success).
package local.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Envelope {
    public static final int OK = 200;

    private Envelope() {
    }

    public static Map<String, Object> ok(Object result) {
        return ok("success", result);
    }

    public static Map<String, Object> ok(String msg, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", OK);
        reply.put("msg", msg);
        reply.put("result", result);
        reply.put("data", result);
        return reply;
    }

    public static Map<String, Object> fail(int status, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("result", null);
        reply.put("data", null);
        return reply;
    }
}
