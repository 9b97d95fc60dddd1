// Stand-in for DSBridge-Android (wendu.dsbridge), not served by any registry: a WebView that
// exposes Java objects to the page under a namespace ("ns.method"), calls them from the page
// through the "_dsbridge" object ({"data": arg, "_dscbstub": callback}), and calls page handlers.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> namespaces = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    public DWebView(Context context) {
        this(context, null);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) namespace = "";
        if (object != null) namespaces.put(namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        namespaces.remove(namespace == null ? "" : namespace);
    }

    /** Calls the page's registered handler {@code method} with {@code args}. */
    public void callHandler(String method, Object[] args) {
        JSONArray data = new JSONArray();
        if (args != null) for (Object a : args) data.put(a);
        String js = "window._handleMessageFromNative&&window._handleMessageFromNative("
                + JSONObject.quote(method) + "," + JSONObject.quote(data.toString()) + ")";
        main.post(() -> evaluateJavascript(js, null));
    }

    /** What the page's {@code dsBridge.call("ns.method", arg[, callback])} reaches. */
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object target = namespaces.get(namespace);
            ret.put("code", -1);
            if (target == null) return ret.toString();
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.opt("data");
            String callback = args.optString("_dscbstub", null);
            Method async = find(target.getClass(), name, true);
            if (async != null) {
                async.setAccessible(true);
                async.invoke(target, arg, new Reply(callback));
                ret.put("code", 0);
                return ret.toString();
            }
            Method sync = find(target.getClass(), name, false);
            if (sync == null) return ret.toString();
            sync.setAccessible(true);
            Object value = sync.invoke(target, arg);
            ret.put("code", 0);
            ret.put("data", value == null ? "" : value);
        } catch (Exception e) {
            try { ret.put("code", -1); } catch (Exception ignored) { }
        }
        return ret.toString();
    }

    private static Method find(Class<?> type, String name, boolean async) {
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) continue;
            Class<?>[] p = m.getParameterTypes();
            if (async && p.length == 2 && p[1] == CompletionHandler.class) return m;
            if (!async && p.length == 1) return m;
        }
        return null;
    }

    private class Reply implements CompletionHandler<Object> {
        private final String callback;

        Reply(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callback == null) return;
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value == null ? "" : value);
                String js = "window." + callback + "&&window." + callback + "(" + ret + ")"
                        + (done ? ";delete window." + callback : "");
                main.post(() -> evaluateJavascript(js, null));
            } catch (Exception ignored) {
            }
        }
    }
}
