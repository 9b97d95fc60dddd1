// Part of the local backend stand-in (stubs/backend): the shared paths (app config, user account:
// SMS code, phone binding, real-name check, account deletion).
package local.backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;

final class SharedPaths {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private SharedPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Index/appConfig", SharedPaths::appConfig);
        table.put("Yidun/sendCode", SharedPaths::sendCode);
        table.put("Users/bindPhone", SharedPaths::bindPhone);
        table.put("nppa/realNameVerify", SharedPaths::realNameVerify);
        table.put("Users/clearUser", SharedPaths::clearUser);
    }

    /** The server's config values plus the requesting user's data (a new user is made for a new device). */
    static Object appConfig(BackendRequest request, BackendState state) {
        BackendState.User user = state.userFor(request);
        Map<String, Object> config = new LinkedHashMap<>(state.config);
        Map<String, Object> userData = new LinkedHashMap<>();
        synchronized (state) {
            userData.put("uid", user.uid);
            userData.put("isOld", user.configSeen);
            userData.put("isBind_wx", user.wxOpenId != null);
            userData.put("wxOpenId", user.wxOpenId == null ? "" : user.wxOpenId);
            userData.put("phone", user.phone == null ? "" : user.phone);
            user.configSeen = true;
        }
        config.put("userData", userData);
        return Envelope.ok(config);
    }

    static Object sendCode(BackendRequest request, BackendState state) {
        String phone = request.field("phone");
        if (!phone.matches("1\\d{10}")) {
            return Envelope.fail(400, "手机号格式错误");
        }
        state.smsSent(phone);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("phone", phone);
        return Envelope.ok("验证码已发送", result);
    }

    static Object bindPhone(BackendRequest request, BackendState state) {
        String phone = request.field("phone");
        BackendState.User user = state.user(request.field("uid"));
        if (user == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        if (!state.smsMatches(phone, request.field("yzm"))) {
            return Envelope.fail(400, "验证码错误");
        }
        synchronized (state) {
            user.phone = phone;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", user.uid);
        result.put("phone", phone);
        return Envelope.ok("绑定成功", result);
    }

    /** Checks the ID number (GB 11643 check digit, real birth date) and tells whether its holder is 18 or older. */
    static Object realNameVerify(BackendRequest request, BackendState state) {
        String name = request.field("name");
        String idCard = request.field("id_card").toUpperCase();
        LocalDate birth = birthDate(idCard);
        if (name.isEmpty() || birth == null) {
            return Envelope.fail(400, "身份信息校验失败");
        }
        int age = Period.between(birth, LocalDate.now()).getYears();
        boolean adult = age >= 18;
        BackendState.User user = state.user(request.field("uid"));
        if (user != null) {
            synchronized (state) {
                user.realName = name;
                user.idCard = idCard;
                user.adult = adult;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("is_adult", adult);
        if (!adult) {
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("title", "健康游戏提示");
            tip.put("desc", "您未满18周岁（" + age + "岁），已纳入防沉迷系统");
            tip.put("content", "未成年人仅可在规定时段进入游戏");
            result.put("tip", tip);
        }
        return Envelope.ok(result);
    }

    /** The app sends the device fields only: the user is the one its uid or device maps to. */
    static Object clearUser(BackendRequest request, BackendState state) {
        if (!state.removeUser(state.userFor(request).uid)) {
            return Envelope.fail(11003, "用户不存在");
        }
        return Envelope.ok("注销成功", new LinkedHashMap<>());
    }

    private static LocalDate birthDate(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (ID_CHECK.charAt(sum % 11) != idCard.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
