package app.core;

import android.text.TextUtils;

import com.garrilix.common.network.AuthenticatedRetrofitExecutor;

import java.util.TreeMap;

/**
 * Builds a key-sorted parameter map from three strings. kind picks the key names and which helper
 * receives the map.
 */
public final class ParamsBuilder implements ReportParamsProvider {
    // Selects which request parameters are built
    public final int kind;

    public final String first;

    public final String second;

    public final String third;

    public ParamsBuilder(String str, String str2, String str3, int i) {
        this.kind = i;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final AuthInfo createRequest(Snapshot snapshot) throws AuthenticatedRetrofitExecutor.PayloadException {
        // Kinds 0, 2 and the default drop empty or null strings. Kind 1 always puts is_fcm, even
        // when it is empty or null.
        switch (this.kind) {
            case 0:
                String str = this.first;
                String str2 = this.second;
                String str3 = this.third;
                // TreeMap orders keys alphabetically, so insertion order does not affect the
                // parameter order.
                TreeMap treeMap = new TreeMap();
                if (!TextUtils.isEmpty(str)) {
                    treeMap.put("uid", str);
                }
                if (!TextUtils.isEmpty(str2)) {
                    treeMap.put("token", str2);
                }
                if (!TextUtils.isEmpty(str3)) {
                    treeMap.put("accessToken", str3);
                }
                return PayUtils.Companion.buildRequest(treeMap);
            case 1:
                String str4 = this.first;
                String str5 = this.second;
                String str6 = this.third;
                TreeMap treeMap2 = new TreeMap();
                if (!TextUtils.isEmpty(str4)) {
                    treeMap2.put("name", str4);
                }
                if (!TextUtils.isEmpty(str5)) {
                    treeMap2.put("id_card", str5);
                }
                // uid comes from the user manager here, not from the constructor arguments.
                treeMap2.put("uid", UserManager.getInstance().getUid());
                treeMap2.put("is_fcm", str6);
                return PayUtils.Companion.buildRequest(treeMap2);
            case 2:
                String str7 = this.first;
                String str8 = this.second;
                String str9 = this.third;
                TreeMap treeMap3 = new TreeMap();
                if (!TextUtils.isEmpty(str7)) {
                    treeMap3.put("uid", str7);
                }
                if (!TextUtils.isEmpty(str8)) {
                    treeMap3.put("phone", str8);
                }
                if (!TextUtils.isEmpty(str9)) {
                    treeMap3.put("yzm", str9);
                }
                return PayUtils.Companion.buildRequest(treeMap3);
            case 3:
                String str10 = snapshot.getUid();
                // Kind 3 needs a snapshot uid that is non-empty and not "0". Otherwise it throws
                // with code -2 and builds no request.
                if (!TextUtils.isEmpty(str10) && !"0".equals(str10)) {
                    String str11 = this.first;
                    String str12 = this.second;
                    String str13 = this.third;
                    TreeMap treeMap4 = new TreeMap();
                    if (!TextUtils.isEmpty(str10) && !"0".equals(str10)) {
                        treeMap4.put("uid", str10);
                    }
                    // Event fields are put even when empty or null.
                    treeMap4.put("event_id", str11);
                    treeMap4.put("event_msg", str12);
                    treeMap4.put("event_val", str13);
                    return PayUtils.Companion.buildRequest(treeMap4);
                }
                throw new AuthenticatedRetrofitExecutor.PayloadException(-2, "uid unavailable");
            default:
                String str14 = this.first;
                String str15 = this.second;
                String str16 = this.third;
                TreeMap treeMap5 = new TreeMap();
                // Always sets uid from the user manager. The three argument fields are added only
                // when non-empty.
                treeMap5.put("uid", UserManager.getInstance().getUid());
                if (!TextUtils.isEmpty(str14)) {
                    treeMap5.put("user_id", str14);
                }
                if (!TextUtils.isEmpty(str15)) {
                    treeMap5.put("alipay_open_id", str15);
                }
                if (!TextUtils.isEmpty(str16)) {
                    treeMap5.put("auth_code", str16);
                }
                return PayUtils.Companion.buildRequest(treeMap5);
        }
    }
}
