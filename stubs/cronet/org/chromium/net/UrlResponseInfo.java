// Stand-in for Cronet's response info, filled from the OkHttp response.
package org.chromium.net;

import java.util.List;
import java.util.Map;

public class UrlResponseInfo {
    private final String url;
    private final int httpStatusCode;
    private final String negotiatedProtocol;
    private final Map<String, List<String>> allHeaders;

    UrlResponseInfo(String url, int httpStatusCode, String negotiatedProtocol, Map<String, List<String>> allHeaders) {
        this.url = url;
        this.httpStatusCode = httpStatusCode;
        this.negotiatedProtocol = negotiatedProtocol;
        this.allHeaders = allHeaders;
    }

    public String getUrl() {
        return url;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getNegotiatedProtocol() {
        return negotiatedProtocol;
    }

    public Map<String, List<String>> getAllHeaders() {
        return allHeaders;
    }
}
