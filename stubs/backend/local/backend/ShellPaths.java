// Part of the local backend stand-in (stubs/backend): the launch-and-account paths (anti-addiction
// limit and play-time report, update check, token refresh, device token upload, push-recall event).
package local.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ShellPaths {
    /** Version code the server offers as the newest build. */
    static final int LATEST_VERSION = 1000;
    /** Seconds of play a minor may have per day before the tip asks them to stop. */
    static final int MINOR_DAILY_SECONDS = 90 * 60;

    private static final Map<String, Integer> playedSeconds = new ConcurrentHashMap<>();
    private static final Map<String, String> deviceTokens = new ConcurrentHashMap<>();

    private ShellPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Users/fcmTime", ShellPaths::fcmTime);
        table.put("Users/fcmTip", ShellPaths::fcmTip);
        table.put("Index/appUpdate", ShellPaths::appUpdate);
        table.put("Users/authToken", ShellPaths::authToken);
        table.put("Users/sdkFingerprint", ShellPaths::sdkFingerprint);
        table.put("Game/eventReport", ShellPaths::eventReport);
    }

    private static boolean isMinor(BackendRequest request, BackendState state) {
        BackendState.User user = state.user(request.field("uid"));
        return user != null && Boolean.FALSE.equals(user.adult);
    }

    private static Map<String, Object> tip(String title, String content) {
        Map<String, Object> tip = new LinkedHashMap<>();
        tip.put("title", title);
        tip.put("content", content);
        return tip;
    }

    /** The play-time limit: a minor gets the tip telling them the limit, an adult none. */
    static Object fcmTime(BackendRequest request, BackendState state) {
        Map<String, Object> result = new LinkedHashMap<>();
        int played = playedSeconds.getOrDefault(request.field("uid"), 0);
        result.put("use_time", played);
        result.put("reportSuccessTime", 0);
        result.put("tip", isMinor(request, state)
                ? tip("防沉迷提示", "未成年人每日游戏时长不超过" + MINOR_DAILY_SECONDS / 60 + "分钟，今日已玩" + played / 60 + "分钟")
                : null);
        return Envelope.ok(result);
    }

    /** The play-time report: adds curr_use_time to the user's day and confirms the seconds taken. */
    static Object fcmTip(BackendRequest request, BackendState state) {
        int seconds;
        try {
            seconds = Integer.parseInt(request.field("curr_use_time"));
        } catch (NumberFormatException e) {
            return Envelope.fail(400, "curr_use_time 无效");
        }
        int played = playedSeconds.merge(request.field("uid"), seconds, Integer::sum);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("use_time", played);
        result.put("reportSuccessTime", seconds);
        result.put("tip", isMinor(request, state) && played >= MINOR_DAILY_SECONDS
                ? tip("防沉迷提示", "今日游戏时长已用完，请合理安排时间")
                : null);
        return Envelope.ok(result);
    }

    /** The update check: offers LATEST_VERSION to any older version code. */
    static Object appUpdate(BackendRequest request, BackendState state) {
        int version;
        try {
            version = Integer.parseInt(request.field("version"));
        } catch (NumberFormatException e) {
            return Envelope.fail(400, "version 无效");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        int offered = Math.max(version, LATEST_VERSION);
        result.put("version", offered);
        result.put("versionname", offered / 100 + "." + offered / 10 % 10 + "." + offered % 10);
        result.put("link", System.getProperty("app.backend.baseHost", "") + "download/app-" + offered + ".apk");
        result.put("message", offered > version ? "发现新版本，修复已知问题" : "已是最新版本");
        result.put("apkMd5", "");
        result.put("is_force", 0);
        return Envelope.ok(result);
    }

    /** A token refresh for a known user. */
    static Object authToken(BackendRequest request, BackendState state) {
        BackendState.User user = state.user(request.field("uid"));
        if (user == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", user.uid);
        result.put("token", Integer.toHexString((user.uid + System.nanoTime()).hashCode()));
        return Envelope.ok(result);
    }

    /** The device token of the fingerprint SDK, kept per uid. */
    static Object sdkFingerprint(BackendRequest request, BackendState state) {
        String token = request.field("token");
        if (token.isEmpty()) {
            return Envelope.fail(400, "token 为空");
        }
        deviceTokens.put(request.field("uid"), token);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", request.field("uid"));
        return Envelope.ok(result);
    }

    /** A game/push event report (event_id, event_msg, event_val) of a user. */
    static Object eventReport(BackendRequest request, BackendState state) {
        if (request.field("uid").isEmpty() || request.field("event_id").isEmpty()) {
            return Envelope.fail(400, "参数缺失");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("event_id", request.field("event_id"));
        return Envelope.ok(result);
    }
}
