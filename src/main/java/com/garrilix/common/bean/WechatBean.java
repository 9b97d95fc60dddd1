/*
 * Plain holder for a WeChat user profile: openid, unionid, nickname, sex, language, city,
 * province, country and avatar URL, with a getter and setter for each field and no checks.
 */
package com.garrilix.common.bean;

public final class WechatBean {

    private String openid;
    private String nickname;
    /**
     * An int, so it reads 0 until set, while the String fields read null.
     */
    private int sex;
    private String language;
    private String city;
    private String province;
    private String country;
    private String headimgurl;
    private String unionid;

    /**
     * Leaves every field at its default until the setters fill it in.
     */
    public WechatBean() {
    }

    public final String getCity() {
        return city;
    }

    public final String getCountry() {
        return country;
    }

    public final String getHeadimgurl() {
        return headimgurl;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getOpenid() {
        return openid;
    }

    public final String getProvince() {
        return province;
    }

    public final int getSex() {
        return sex;
    }

    public final String getUnionid() {
        return unionid;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * The argument is ignored; this builds the same empty object as the no-argument constructor.
     */
    public WechatBean(int i) {
    }
}
