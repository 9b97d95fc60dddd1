// Part of the local backend stand-in (stubs/backend): binding a user to the WeChat account their sign-in
// came back with (login from the game page, or the bind before a withdrawal to WeChat).
package local.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class WeChatPaths {
    /** openid -> the uid it is bound to. */
    private static final Map<String, String> uidByOpenId = new ConcurrentHashMap<>();

    private WeChatPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Users/bindwx", WeChatPaths::bindWx);
    }

    /** One WeChat account (openid) binds one user; a user signing in with another account is bound to that one instead. */
    static Object bindWx(BackendRequest request, BackendState state) {
        BackendState.User user = state.user(request.field("uid"));
        if (user == null) {
            return Envelope.fail(11003, "用户不存在");
        }
        String openId = request.field("openid");
        if (openId.isEmpty()) {
            return Envelope.fail(400, "微信授权信息缺失");
        }
        synchronized (state) {
            String boundUid = uidByOpenId.get(openId);
            if (boundUid != null && !boundUid.equals(user.uid) && state.user(boundUid) != null) {
                return Envelope.fail(400, "该微信已绑定其他账号");
            }
            if (user.wxOpenId != null) {
                uidByOpenId.remove(user.wxOpenId);
            }
            uidByOpenId.put(openId, user.uid);
            user.wxOpenId = openId;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", user.uid);
        result.put("openid", openId);
        result.put("nickname", request.field("nickName"));
        return Envelope.ok("绑定成功", result);
    }
}
