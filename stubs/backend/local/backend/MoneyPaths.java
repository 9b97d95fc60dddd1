// Part of the local backend stand-in (stubs/backend): the game-server paths of the game and money
// jobs (GameIBbzApiServer: "Game/<method>"): withdrawal records, permission report, YiDun token checks;
// and the Alipay binding (AliPay/authStr hands out the SDK's auth string, AliPay/userAuth takes its result).
package local.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MoneyPaths {
    private static final Map<String, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();
    /** uid -> target_id of the auth string handed out and not yet used. */
    private static final Map<String, String> pendingAlipayAuth = new ConcurrentHashMap<>();
    /** uid -> the Alipay user id bound to it. */
    private static final Map<String, String> alipayUsers = new ConcurrentHashMap<>();

    private MoneyPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Game/getWithdrawRecord", MoneyPaths::withdrawRecord);
        table.put("AliPay/authStr", MoneyPaths::alipayAuthStr);
        table.put("AliPay/userAuth", MoneyPaths::alipayUserAuth);
    }

    /** Records a withdrawal the server made for uid (newest first in the record list). */
    public static synchronized void addWithdrawal(String uid, String money, int payType, int payStatus) {
        Map<String, Object> record = new LinkedHashMap<>();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        record.put("create_time", now);
        record.put("money", money);
        record.put("pay_time", payStatus == 1 ? now : "");
        record.put("pay_type", payType);
        record.put("pay_status", payStatus);
        record.put("status", payStatus == 1 ? "已到账" : "审核中");
        record.put("remark", "");
        record.put("is_phb", false);
        record.put("withdraw_scene", "tx;");
        withdrawals.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>())).add(0, record);
    }

    public static void reset() {
        withdrawals.clear();
        pendingAlipayAuth.clear();
        alipayUsers.clear();
    }

    /** The Alipay user bound to uid, or null. */
    public static String alipayUser(String uid) {
        return alipayUsers.get(uid);
    }

    /** The auth string the Alipay SDK opens (account authorisation of this app for the user, one target per request). */
    static Object alipayAuthStr(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        if (uid.isEmpty()) {
            return Envelope.fail(400, "uid不能为空");
        }
        String target = uid + "_" + System.nanoTime();
        pendingAlipayAuth.put(uid, target);
        String info = "apiname=com.alipay.account.auth&app_id=" + request.field("app_id") + "&app_name=mc"
            + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
            + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + target;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("auth_str", info + "&sign=" + Integer.toHexString(info.hashCode()));
        return Envelope.ok(result);
    }

    /** Binds the Alipay user of an authorisation this server asked for. */
    static Object alipayUserAuth(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        String userId = request.field("user_id");
        if (uid.isEmpty() || userId.isEmpty() || request.field("auth_code").isEmpty()) {
            return Envelope.fail(400, "授权信息不完整");
        }
        if (pendingAlipayAuth.remove(uid) == null) {
            return Envelope.fail(400, "授权已失效，请重新授权");
        }
        alipayUsers.put(uid, userId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", uid);
        result.put("user_id", userId);
        return Envelope.ok("绑定成功", result);
    }

    /** Page `page` (from 1) of `limit` (default 10) records of the user. */
    static Object withdrawRecord(BackendRequest request, BackendState state) {
        String uid = request.field("uid");
        if (uid.isEmpty()) {
            return Envelope.fail(400, "uid不能为空");
        }
        int page = parse(request.field("page"), 1);
        int limit = parse(request.field("limit"), 10);
        if (page < 1 || limit < 1) {
            return Envelope.fail(400, "分页参数错误");
        }
        List<Map<String, Object>> all = withdrawals.getOrDefault(uid, Collections.emptyList());
        List<Map<String, Object>> pageList;
        synchronized (all) {
            int from = Math.min((page - 1) * limit, all.size());
            pageList = new ArrayList<>(all.subList(from, Math.min(from + limit, all.size())));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", pageList);
        result.put("uname", "");
        result.put("uid", uid);
        return Envelope.ok(result);
    }

    private static int parse(String value, int fallback) {
        try {
            return value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
