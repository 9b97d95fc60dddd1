/*
 * Holds a WeChat user profile and turns its filled-in fields into a request through PayUtils.
 */
package app.core;

import android.text.TextUtils;

import java.util.TreeMap;

public final class WechatUserInfo implements ReportParamsProvider {
    public final String avatarUrl;
    public final String city;
    public final String gender;
    public final String nickName;
    public final String openId;
    public final String province;
    public final String uid;
    public final String unionId;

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

    /**
     * The snapshot argument is not read, so the request depends only on these fields.
     */
    @Override
    public final AuthInfo createRequest(Snapshot snapshot) {
        // TreeMap keeps its keys in string order, whatever the insertion order: avatarUrl, city,
        // gender, nickName, openid, province, uid, unionid.
        TreeMap params = new TreeMap();
        String uid = this.uid;
        // TextUtils.isEmpty covers null too, so missing and empty fields are both left out.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        String unionId = this.unionId;
        if (!TextUtils.isEmpty(unionId)) {
            // Keys are the literal strings written here, so unionId goes out as unionid and openId
            // as openid.
            params.put("unionid", unionId);
        }
        String openId = this.openId;
        if (!TextUtils.isEmpty(openId)) {
            params.put("openid", openId);
        }
        String nickName = this.nickName;
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        String avatarUrl = this.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            params.put("avatarUrl", avatarUrl);
        }
        String province = this.province;
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        String city = this.city;
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        String gender = this.gender;
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        // When every field is empty, an empty map is passed on.
        return PayUtils.Companion.buildRequest(params);
    }
}
