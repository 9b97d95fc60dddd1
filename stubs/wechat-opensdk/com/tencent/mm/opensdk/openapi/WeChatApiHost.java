// Stand-in for WeChat's open-platform API host (api.weixin.qq.com), beside the WeChat app stand-in that
// issues the sign-in codes: a small HTTP server on this machine (127.0.0.1, a free port) answering
// sns/oauth2/access_token for a code the WeChat app issued (once, to the app id it was issued for) and
// sns/userinfo for a token it gave, with the account of this device's WeChat user. start() points the app's
// setting app.wechat.apiHost at it. Errors come as WeChat's {errcode, errmsg}.
package com.tencent.mm.opensdk.openapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WeChatApiHost {
    /** The setting the app reads WeChat's API host from. */
    public static final String API_HOST_PROPERTY = "app.wechat.apiHost";
    /** The WeChat account signed in on this device. */
    public static final String NICKNAME = "微信用户";

    /** code -> app id it was issued to, until it is exchanged. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** access token -> openid it was given for. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();
    private static HttpServer server;

    private WeChatApiHost() {
    }

    /** A sign-in approved by the WeChat app: its code may be exchanged once, by the app it was issued to. */
    static void issueCode(String appId, String code) {
        codes.put(code, appId == null ? "" : appId);
    }

    /** Starts the host once, points the app at it and returns its base URL ("http://127.0.0.1:PORT/"). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/sns/oauth2/access_token", exchange -> reply(exchange, accessToken(query(exchange))));
            server.createContext("/sns/userinfo", exchange -> reply(exchange, userInfo(query(exchange))));
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(API_HOST_PROPERTY, base);
        return base;
    }

    /** The openid of this device's WeChat user for an app (WeChat gives each app its own). */
    public static String openIdFor(String appId) {
        return "o" + UUID.nameUUIDFromBytes((appId + "/" + NICKNAME).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String unionId() {
        return "u" + UUID.nameUUIDFromBytes(NICKNAME.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    static Map<String, Object> accessToken(Map<String, String> query) {
        String appId = query.getOrDefault("appid", "");
        String code = query.getOrDefault("code", "");
        if (appId.isEmpty()) {
            return error(41002, "appid missing");
        }
        if (query.getOrDefault("secret", "").isEmpty()) {
            return error(41004, "appsecret missing");
        }
        if (code.isEmpty()) {
            return error(41008, "missing code");
        }
        if (!"authorization_code".equals(query.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (!codes.remove(code, appId)) {
            return error(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String openId = openIdFor(appId);
        tokens.put(token, openId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        answer.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        answer.put("openid", openId);
        answer.put("scope", "snsapi_userinfo");
        answer.put("unionid", unionId());
        return answer;
    }

    static Map<String, Object> userInfo(Map<String, String> query) {
        String token = query.getOrDefault("access_token", "");
        if (token.isEmpty()) {
            return error(41001, "access_token missing");
        }
        String openId = tokens.get(token);
        if (openId == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!openId.equals(query.get("openid"))) {
            return error(40003, "invalid openid");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("openid", openId);
        answer.put("nickname", NICKNAME);
        answer.put("sex", 1);
        answer.put("language", query.getOrDefault("lang", "zh_CN"));
        answer.put("city", "Shenzhen");
        answer.put("province", "Guangdong");
        answer.put("country", "CN");
        answer.put("headimgurl", "");
        answer.put("privilege", Collections.emptyList());
        answer.put("unionid", unionId());
        return answer;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", code);
        answer.put("errmsg", message);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> fields = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, Map<String, Object> answer) throws IOException {
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
