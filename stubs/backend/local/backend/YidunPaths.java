// Part of the local backend stand-in (stubs/backend): the NetEase YiDun checks the server makes for the app:
// the captcha's second check of a withdrawal and its failure report, the one-click phone check,
// the HTProtect risk token and the OAID looked up by that token.
package local.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class YidunPaths {
    /** Failed captchas a user may report before the withdrawal is closed for them. */
    static final int CAPTCHA_FAILURES_ALLOWED = 3;

    private static final Set<String> usedValidates = ConcurrentHashMap.newKeySet();
    private static final Set<String> usedTokens = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> captchaFailures = new ConcurrentHashMap<>();
    private static final Map<String, Integer> riskCounts = new ConcurrentHashMap<>();

    private YidunPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Yidun/captchaVerify", YidunPaths::captchaVerify);
        table.put("Yidun/captchaVerifyError", YidunPaths::captchaVerifyError);
        table.put("Yidun/oneclick", YidunPaths::oneClick);
        table.put("Game/uploadYiDunVerifyToken", YidunPaths::uploadToken);
        table.put("Game/getOaidYiDun", YidunPaths::oaid);
    }

    /** The captcha's validate passes once, for the captcha id it was given for ("<captcha_id>:<nonce>"). */
    static Object captchaVerify(BackendRequest request, BackendState state) {
        if (state.user(request.field("uid")) == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        String captchaId = request.field("captcha_id");
        String validate = request.field("validate");
        if (captchaId.isEmpty() || validate.isEmpty()) {
            return Envelope.fail(400, "验证参数缺失");
        }
        boolean passed = validate.startsWith(captchaId + ":") && usedValidates.add(validate);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", passed);
        return Envelope.ok(result);
    }

    /** Counts a failed captcha; past CAPTCHA_FAILURES_ALLOWED the withdrawal is closed with a text. */
    static Object captchaVerifyError(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        if (state.user(uid) == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        int failures = captchaFailures.merge(uid, 1, Integer::sum);
        boolean out = failures >= CAPTCHA_FAILURES_ALLOWED;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("captcha_verify_out", out);
        result.put("captcha_verify_out_text", out ? "验证失败次数过多，请明天再试" : "");
        return Envelope.ok(result);
    }

    /** The operator-confirmed number (token) with its check code (accessToken) binds the phone to the user. */
    static Object oneClick(BackendRequest request, BackendState state) {
        BackendState.User user = state.user(request.field("uid"));
        if (user == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        String phone = request.field("token");
        if (!phone.matches("1\\d{10}") || request.field("accessToken").isEmpty()) {
            return Envelope.fail(400, "手机号校验失败");
        }
        synchronized (state) {
            if (user.phone != null && !user.phone.equals(phone)) {
                return Envelope.fail(400, "与已绑定的手机号不一致");
            }
            user.phone = phone;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", user.uid);
        result.put("phone", phone);
        return Envelope.ok(result);
    }

    /**
     * An HTProtect token ("<business id>:<nonce>") for a scene: a fresh one is no risk; one seen before is a
     * replay, counted against the user (yidun_check_risk_count).
     */
    static Object uploadToken(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        if (state.user(uid) == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        String token = request.field("token");
        if (token.indexOf(':') < 0) {
            return Envelope.fail(400, "token无效");
        }
        boolean replay = !usedTokens.add(token);
        int risks = replay ? riskCounts.merge(uid, 1, Integer::sum) : riskCounts.getOrDefault(uid, 0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("riskLevel", replay ? "3" : "0");
        result.put("desc", replay ? "token重复使用" : "正常");
        result.put("yidun_check_risk_count", risks);
        result.put("deviceId", request.field("android_id"));
        result.put("oaid", oaidOf(request));
        return Envelope.ok(result);
    }

    /** The device's OAID as YiDun reports it for a token (no uid: asked before the user exists). */
    static Object oaid(BackendRequest request, BackendState state) {
        if (request.field("token").indexOf(':') < 0) {
            return Envelope.fail(400, "token无效");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("oaid", oaidOf(request));
        return Envelope.ok(result);
    }

    private static String oaidOf(BackendRequest request) {
        String device = request.field("android_id_y") + request.field("uuid");
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
