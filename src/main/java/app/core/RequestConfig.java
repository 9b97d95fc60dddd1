/*
 * Plain mutable holder for the settings of one HTTP request, with no behaviour of its own.
 */
package app.core;

import com.baidu.passbqt.http.ReqPriority;

import java.util.HashMap;
import java.util.List;

public final class RequestConfig {
    public HashMap headers;
    public List interceptors;
    public String method;
    public int retries;
    public int timeout;
    public KeyValueStore2 body;
    public ReqPriority priority;
    public String url;
}
