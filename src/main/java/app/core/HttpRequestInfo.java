/*
 * Mutable holder for one HTTP request's method, host, path, headers, body, content type and token.
 */
package app.core;

import java.util.Map;

public final class HttpRequestInfo {
    public String body;
    public String contentType;
    public Map<String, String> headers;
    public String host;
    public String path;
    public String method;
    public String token;
}
