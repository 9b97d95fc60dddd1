// Part of the local backend stand-in (stubs/backend): the server's own state: its app-config
// values, the users it has handed out (one per device), SMS codes sent.
package local.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendState {
    /** App-config values the server hands out with Index/appConfig; tests may change them. */
    public final Map<String, Object> config = new ConcurrentHashMap<>();
    /** Ad ids the server hands out with Topon/getAppInfo and Index/getAid, per placement under the ad-id config's names (splash_id, reward_id, ..., topon_app_id); tests may set them. */
    public final Map<String, String> adIds = new ConcurrentHashMap<>();

    private final Map<String, User> usersByUid = new HashMap<>();
    private final Map<String, String> uidByDevice = new HashMap<>();
    private final Map<String, String> smsSent = new HashMap<>();
    private int nextUid = 100001;

    public static final class User {
        public final String uid;
        public final String deviceKey;
        public String phone;
        public String wxOpenId;
        public String realName;
        public String idCard;
        public Boolean adult;
        public boolean configSeen;

        User(String uid, String deviceKey) {
            this.uid = uid;
            this.deviceKey = deviceKey;
        }
    }

    BackendState() {
        reset();
    }

    public synchronized void reset() {
        config.clear();
        config.put("displayMode", 1);
        config.put("is_show_real", 0);
        config.put("is_show_prevent_addiction", 0);
        adIds.clear();
        usersByUid.clear();
        uidByDevice.clear();
        smsSent.clear();
        nextUid = 100001;
        MoneyPaths.reset(); // the users' withdrawals and Alipay bindings go with them
    }

    /** The user a request speaks for: its known uid, else the one its device identifiers map to (created on first sight). */
    public synchronized User userFor(BackendRequest request) {
        User known = usersByUid.get(request.field("uid"));
        if (known != null) {
            return known;
        }
        String device = firstNonEmpty(request, "android_id", "android_id_y", "uuid", "oaid", "imei");
        String uid = uidByDevice.get(device);
        if (uid == null || !usersByUid.containsKey(uid)) {
            uid = String.valueOf(nextUid++);
            uidByDevice.put(device, uid);
            usersByUid.put(uid, new User(uid, device));
        }
        return usersByUid.get(uid);
    }

    public synchronized User user(String uid) {
        return usersByUid.get(uid);
    }

    public synchronized boolean removeUser(String uid) {
        User user = usersByUid.remove(uid);
        if (user == null) {
            return false;
        }
        uidByDevice.remove(user.deviceKey);
        return true;
    }

    /** The code an SMS to this phone carries: four digits worked out from the number. */
    public static String smsCodeFor(String phone) {
        return String.format("%04d", Math.floorMod(phone.hashCode() * 31 + 7, 10000));
    }

    synchronized void smsSent(String phone) {
        smsSent.put(phone, smsCodeFor(phone));
    }

    synchronized boolean smsMatches(String phone, String code) {
        String sent = smsSent.get(phone);
        return sent != null && sent.equals(code);
    }

    private static String firstNonEmpty(BackendRequest request, String... names) {
        for (String name : names) {
            String value = request.field(name);
            if (!value.isEmpty()) {
                return name + ":" + value;
            }
        }
        return "";
    }
}
