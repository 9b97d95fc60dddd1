// Part of the local backend stand-in (stubs/backend): the game-server paths of the game and money
// jobs (GameIBbzApiServer: "Game/<method>"): withdrawal records, permission report, YiDun token checks.
package local.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MoneyPaths {
    private static final Map<String, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();

    private MoneyPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Game/getWithdrawRecord", MoneyPaths::withdrawRecord);
    }

    /** Records a withdrawal the server made for uid (newest first in the record list). */
    public static synchronized void addWithdrawal(String uid, String money, int payType, int payStatus) {
        Map<String, Object> record = new LinkedHashMap<>();
        long now = System.currentTimeMillis() / 1000;
        record.put("create_time", String.valueOf(now));
        record.put("money", money);
        record.put("pay_time", payStatus == 1 ? String.valueOf(now) : "");
        record.put("pay_type", payType);
        record.put("pay_status", payStatus);
        record.put("status", payStatus);
        record.put("remark", payStatus == 1 ? "" : "审核中");
        record.put("is_phb", false);
        record.put("withdraw_scene", 0);
        withdrawals.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>())).add(0, record);
    }

    public static void reset() {
        withdrawals.clear();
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
