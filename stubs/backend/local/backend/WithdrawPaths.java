// Part of the local backend stand-in (stubs/backend): the withdrawal paths. A withdrawal is checked
// against the user's balance and the bound account of its pay type, takes the amount off the balance and
// is recorded (Game/getWithdrawRecord lists it); a prepay 1 request only checks that it could go through.
package local.backend;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WithdrawPaths {
    /** What a user has to withdraw before the game pays them anything (the new user's red packet), in cents. */
    public static final long NEW_USER_BALANCE_CENTS = 100;

    private static final Map<String, Long> balances = new ConcurrentHashMap<>();
    private static int nextOrder = 1;

    private WithdrawPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Withdraw/withdraw", (request, state) -> withdraw(request, state, false));
        table.put("Withdraw/preCreate", (request, state) -> withdraw(request, state, true));
    }

    /** The user's balance in cents. */
    public static long balanceCents(String uid) {
        return balances.getOrDefault(uid, NEW_USER_BALANCE_CENTS);
    }

    public static void setBalanceCents(String uid, long cents) {
        balances.put(uid, cents);
    }

    /**
     * The new flow pays at once (record paid); the old flow's pre-created order waits for review (record
     * pending). Both take the amount off the balance; prepay 1 checks and answers without taking it.
     */
    static synchronized Object withdraw(BackendRequest request, BackendState state, boolean preCreate) {
        BackendState.User user = state.user(request.field("uid"));
        if (user == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        if (request.field("withdraw_id").isEmpty()) {
            return Envelope.fail(400, "提现档位不存在");
        }
        long cents;
        try {
            cents = new BigDecimal(request.field("money")).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return Envelope.fail(400, "提现金额错误");
        }
        if (cents <= 0) {
            return Envelope.fail(400, "提现金额错误");
        }
        String payType = request.field("pay_type");
        if ("1".equals(payType)) {
            if (user.wxOpenId == null) {
                return Envelope.fail(400, "请先绑定微信");
            }
        } else if ("2".equals(payType)) {
            if (MoneyPaths.alipayUser(user.uid) == null) {
                return Envelope.fail(400, "请先绑定支付宝");
            }
        } else {
            return Envelope.fail(400, "提现方式错误");
        }
        long balance = balanceCents(user.uid);
        if (cents > balance) {
            return Envelope.fail(400, "余额不足");
        }
        String money = BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("withdraw_id", request.field("withdraw_id"));
        result.put("money", money);
        result.put("pay_type", Integer.parseInt(payType));
        result.put("prepay", request.field("prepay"));
        if (!"1".equals(request.field("prepay"))) {
            balance -= cents;
            balances.put(user.uid, balance);
            MoneyPaths.addWithdrawal(user.uid, money, Integer.parseInt(payType), preCreate ? 0 : 1);
            result.put("order_id", String.format("%s%06d", user.uid, nextOrder++));
        }
        result.put("user_money", BigDecimal.valueOf(balance, 2).toPlainString());
        return Envelope.ok(preCreate ? "提现申请已提交" : "提现成功", result);
    }
}
