/*
 * Turns three stored strings into a sorted parameter map for one of five request kinds and hands
 * it to PayUtils.Companion.buildRequest. The kind decides which key each string goes under; most
 * empty or null strings are left out, while some keys are always added. Only kind 3 reads the
 * snapshot, and only it can throw.
 */
package app.core;

import android.text.TextUtils;

import com.garrilix.common.network.AuthenticatedRetrofitExecutor;

import java.util.TreeMap;

public final class ParamsBuilder implements ReportParamsProvider {
    // Selects which request parameters are built
    public final int kind;

    public final String first;

    public final String second;

    public final String third;

    public ParamsBuilder(String first, String second, String third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final AuthInfo createRequest(Snapshot snapshot) throws AuthenticatedRetrofitExecutor.PayloadException {
        switch (this.kind) {
            case 0:
                String uid = this.first;
                String token = this.second;
                String accessToken = this.third;
                // TreeMap keeps keys in string order: with ("42", "", "abc") this map becomes
                // {accessToken=abc, uid=42}, and the empty token is left out.
                TreeMap tokenParams = new TreeMap();
                if (!TextUtils.isEmpty(uid)) {
                    tokenParams.put("uid", uid);
                }
                if (!TextUtils.isEmpty(token)) {
                    tokenParams.put("token", token);
                }
                if (!TextUtils.isEmpty(accessToken)) {
                    tokenParams.put("accessToken", accessToken);
                }
                return PayUtils.Companion.buildRequest(tokenParams);
            case 1:
                String name = this.first;
                String idCard = this.second;
                String isFcm = this.third;
                TreeMap realNameParams = new TreeMap();
                if (!TextUtils.isEmpty(name)) {
                    realNameParams.put("name", name);
                }
                if (!TextUtils.isEmpty(idCard)) {
                    realNameParams.put("id_card", idCard);
                }
                // This uid comes from UserManager, not from the stored strings, and is added
                // without an emptiness check.
                realNameParams.put("uid", UserManager.getInstance().getUid());
                // Added even when empty or null, unlike name and id_card.
                realNameParams.put("is_fcm", isFcm);
                return PayUtils.Companion.buildRequest(realNameParams);
            case 2:
                String phoneUid = this.first;
                String phone = this.second;
                String smsCode = this.third;
                TreeMap phoneParams = new TreeMap();
                if (!TextUtils.isEmpty(phoneUid)) {
                    phoneParams.put("uid", phoneUid);
                }
                if (!TextUtils.isEmpty(phone)) {
                    phoneParams.put("phone", phone);
                }
                if (!TextUtils.isEmpty(smsCode)) {
                    phoneParams.put("yzm", smsCode);
                }
                return PayUtils.Companion.buildRequest(phoneParams);
            case 3:
                String snapshotUid = snapshot.getUid();
                // An empty uid or the string "0" skips building the map and throws
                // PayloadException with code -2.
                if (!TextUtils.isEmpty(snapshotUid) && !"0".equals(snapshotUid)) {
                    String eventId = this.first;
                    String eventMsg = this.second;
                    String eventVal = this.third;
                    TreeMap eventParams = new TreeMap();
                    if (!TextUtils.isEmpty(snapshotUid) && !"0".equals(snapshotUid)) {
                        eventParams.put("uid", snapshotUid);
                    }
                    // The three event values are added unconditionally, even when empty or null.
                    eventParams.put("event_id", eventId);
                    eventParams.put("event_msg", eventMsg);
                    eventParams.put("event_val", eventVal);
                    return PayUtils.Companion.buildRequest(eventParams);
                }
                throw new AuthenticatedRetrofitExecutor.PayloadException(-2, "uid unavailable");
            default:
                // Any kind other than 0 to 3 builds this map, which always carries UserManager's
                // uid ahead of the optional fields.
                String userId = this.first;
                String alipayOpenId = this.second;
                String authCode = this.third;
                TreeMap alipayParams = new TreeMap();
                alipayParams.put("uid", UserManager.getInstance().getUid());
                if (!TextUtils.isEmpty(userId)) {
                    alipayParams.put("user_id", userId);
                }
                if (!TextUtils.isEmpty(alipayOpenId)) {
                    alipayParams.put("alipay_open_id", alipayOpenId);
                }
                if (!TextUtils.isEmpty(authCode)) {
                    alipayParams.put("auth_code", authCode);
                }
                return PayUtils.Companion.buildRequest(alipayParams);
        }
    }
}
