package app.core;

import android.text.TextUtils;

import java.util.TreeMap;

/**
 * Login profile fields sent as report parameters.
 */
public final class WechatUserInfo implements ReportParamsProvider {
    public final String avatarUrl;
    public final String city;
    public final String gender;
    public final String nickName;
    public final String openId;
    public final String province;
    public final String uid;
    public final String unionId;

    /**
     * Parameter order differs from the field order: gender comes before province and city.
     */
    public WechatUserInfo(String uid, String unionid, String openid, String nickName, String avatarUrl, String gender, String province, String city) {
        this.uid = uid;
        this.unionId = unionid;
        this.openId = openid;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
        this.province = province;
        this.city = city;
    }

    @Override
    public final AuthInfo createRequest(Snapshot snapshot) {
        // A TreeMap orders keys by case-sensitive name: avatarUrl, city, gender, nickName, openid,
        // province, uid, unionid.
        TreeMap params = new TreeMap();
        String str = this.uid;
        // Null or empty fields are left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(str)) {
            params.put("uid", str);
        }
        String str2 = this.unionId;
        if (!TextUtils.isEmpty(str2)) {
            params.put("unionid", str2);
        }
        String str3 = this.openId;
        if (!TextUtils.isEmpty(str3)) {
            params.put("openid", str3);
        }
        String str4 = this.nickName;
        if (!TextUtils.isEmpty(str4)) {
            params.put("nickName", str4);
        }
        String str5 = this.avatarUrl;
        if (!TextUtils.isEmpty(str5)) {
            params.put("avatarUrl", str5);
        }
        String str6 = this.province;
        if (!TextUtils.isEmpty(str6)) {
            params.put("province", str6);
        }
        String str7 = this.city;
        if (!TextUtils.isEmpty(str7)) {
            params.put("city", str7);
        }
        String str8 = this.gender;
        if (!TextUtils.isEmpty(str8)) {
            params.put("gender", str8);
        }
        return PayUtils.Companion.buildRequest(params);
    }
}
