// Part of the local backend stand-in (stubs/backend): one request as the handlers see it: the path
// (no leading slash), the fields of its query, form or JSON body, and its headers.
package local.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendRequest {
    public final String method;
    public final String path;
    public final Map<String, String> fields;
    public final Map<String, String> headers;

    public BackendRequest(String method, String path, Map<String, String> fields, Map<String, String> headers) {
        this.method = method;
        this.path = path;
        this.fields = Collections.unmodifiableMap(fields);
        this.headers = Collections.unmodifiableMap(headers);
    }

    public String field(String name) {
        String value = fields.get(name);
        return value == null ? "" : value.trim();
    }

    static BackendRequest read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        String body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            if (type != null && type.contains("json") || body.startsWith("{")) {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    for (String key : object.keySet()) {
                        JsonElement value = object.get(key);
                        fields.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            } else {
                parseForm(body, fields);
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        return new BackendRequest(exchange.getRequestMethod(), path, fields, headers);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
