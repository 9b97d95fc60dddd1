package com.garrilix.common.bean;

import com.garrilix.common.shortcut.ShortcutBean;

import java.util.List;

/**
 * The app config the backend hands out (Index/appConfig): display mode, ad and splash switches,
 * game and page URLs, YiDun business ids, anti-addiction settings and the user's data.
 */
public class AppConfigBean {
    private String yzsm;
    private int displayMode;
    private int adSwitch;
    private int adXxlSwitch;
    private int adCqpSwitch;
    private int adQbspSwitch;
    private int rewardGoldAdSwitch;
    private int winpop_xxlad;
    private int is_show_real;
    private int is_show_prevent_addiction;
    private int ad_refresh_time;
    private int videoTextTipsSwitch;
    private int yidun_check_risk_count;
    private Integer nuser_red_atuo_time;
    private Integer nuser_red_is_jili;
    private String notify_withdraw_status;
    private String game_web_url;
    private String game_zip_url;
    private String game_zip_ver;
    private String game_zip_md5;
    private String conceal_url;
    private String protocol_url;
    private String task_ad_type;
    private String incentiveBidding;
    private String use_mix_ad;
    private String liuliang_group_key;
    private String liuliang_group_value;
    private String jiliad_ecpm_skip_threshold;
    private String jiliad_cqp_ecpm_skip_threshold;
    private String start_notification_red_packet_bg;
    private String start_notification_btn;
    private String red_group_notification_btn;
    private String wx_share_out_link;
    private String reward_ad_transition_time;
    private String withdraw_ad_transition_time;
    private String rewardupgrade_rili_text_one;
    private String rewardupgrade_rili_text_two;
    private String rewardupgrade_rili_text_three;
    private String yidun_business_id_register;
    private String yidun_business_id_withdraw;
    private String yidun_business_id_plugin;
    private String yidun_product_id;
    private String toolH5Url;
    private boolean storeKpSwitch;
    private boolean xxlKpSwitch;
    private boolean useRewardSdkCache;
    private boolean bdJianTing;
    private boolean newConfig;
    private boolean needPlayMusic;
    private boolean configSuccess;
    private boolean yidun_check_risk;
    private boolean is_adult;
    private boolean showAgeWarn;
    private boolean disableFirstKaiPing;
    private PreventAddictionTipBean tip;
    private UserDataBean userData;
    private WechatConfBean wechatConf;
    private List<ShortcutBean> app_shortcuts;
    private List<StartNotificationBean> app_start_notify;
    private Object ad_switch_list;

    public String getYzsm() {
        return yzsm;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public int getAdXxlSwitch() {
        return adXxlSwitch;
    }

    public int getAdCqpSwitch() {
        return adCqpSwitch;
    }

    public int getAdQbspSwitch() {
        return adQbspSwitch;
    }

    public int getRewardGoldAdSwitch() {
        return rewardGoldAdSwitch;
    }

    public int getWinpop_xxlad() {
        return winpop_xxlad;
    }

    public int getIs_show_real() {
        return is_show_real;
    }

    public void setIs_show_real(int is_show_real) {
        this.is_show_real = is_show_real;
    }

    public int getIs_show_prevent_addiction() {
        return is_show_prevent_addiction;
    }

    public int getAd_refresh_time() {
        return ad_refresh_time;
    }

    public int getVideoTextTipsSwitch() {
        return videoTextTipsSwitch;
    }

    public int getYidun_check_risk_count() {
        return yidun_check_risk_count;
    }

    public void setYidun_check_risk_count(int yidun_check_risk_count) {
        this.yidun_check_risk_count = yidun_check_risk_count;
    }

    public Integer getNuser_red_atuo_time() {
        return nuser_red_atuo_time;
    }

    public Integer getNuser_red_is_jili() {
        return nuser_red_is_jili;
    }

    public String getNotify_withdraw_status() {
        return notify_withdraw_status;
    }

    public String getGame_web_url() {
        return game_web_url;
    }

    public void setGame_web_url(String game_web_url) {
        this.game_web_url = game_web_url;
    }

    public String getGame_zip_url() {
        return game_zip_url;
    }

    public String getGame_zip_ver() {
        return game_zip_ver;
    }

    public String getGame_zip_md5() {
        return game_zip_md5;
    }

    public String getConceal_url() {
        return conceal_url;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public String getTask_ad_type() {
        return task_ad_type;
    }

    public String getIncentiveBidding() {
        return incentiveBidding;
    }

    public String isUse_mix_ad() {
        return use_mix_ad;
    }

    public String getLiuliang_group_key() {
        return liuliang_group_key;
    }

    public String getLiuliang_group_value() {
        return liuliang_group_value;
    }

    public String getJiliad_ecpm_skip_threshold() {
        return jiliad_ecpm_skip_threshold;
    }

    public String getJiliad_cqp_ecpm_skip_threshold() {
        return jiliad_cqp_ecpm_skip_threshold;
    }

    public String getStart_notification_red_packet_bg() {
        return start_notification_red_packet_bg;
    }

    public String getStart_notification_btn() {
        return start_notification_btn;
    }

    public String getRed_group_notification_btn() {
        return red_group_notification_btn;
    }

    public String getWx_share_out_link() {
        return wx_share_out_link;
    }

    public String getReward_ad_transition_time() {
        return reward_ad_transition_time;
    }

    public String getWithdraw_ad_transition_time() {
        return withdraw_ad_transition_time;
    }

    public String getRewardupgrade_rili_text_one() {
        return rewardupgrade_rili_text_one;
    }

    public String getRewardupgrade_rili_text_two() {
        return rewardupgrade_rili_text_two;
    }

    public String getRewardupgrade_rili_text_three() {
        return rewardupgrade_rili_text_three;
    }

    public String getYidun_business_id_register() {
        return yidun_business_id_register;
    }

    public String getYidun_business_id_withdraw() {
        return yidun_business_id_withdraw;
    }

    public String getYidun_business_id_plugin() {
        return yidun_business_id_plugin;
    }

    public String getYidun_product_id() {
        return yidun_product_id;
    }

    public String getToolH5Url() {
        return toolH5Url;
    }

    public boolean isStoreKpSwitch() {
        return storeKpSwitch;
    }

    public boolean isXxlKpSwitch() {
        return xxlKpSwitch;
    }

    public boolean isUseRewardSdkCache() {
        return useRewardSdkCache;
    }

    public boolean isBdJianTing() {
        return bdJianTing;
    }

    public boolean isNewConfig() {
        return newConfig;
    }

    public void setNewConfig(boolean newConfig) {
        this.newConfig = newConfig;
    }

    public boolean isNeedPlayMusic() {
        return needPlayMusic;
    }

    public void setNeedPlayMusic(boolean needPlayMusic) {
        this.needPlayMusic = needPlayMusic;
    }

    public boolean isConfigSuccess() {
        return configSuccess;
    }

    public void setConfigSuccess(boolean configSuccess) {
        this.configSuccess = configSuccess;
    }

    public boolean isYidun_check_risk() {
        return yidun_check_risk;
    }

    public boolean isIs_adult() {
        return is_adult;
    }

    public void setIs_adult(boolean is_adult) {
        this.is_adult = is_adult;
    }

    public boolean getIs_adult() {
        return is_adult;
    }

    public boolean isShowAgeWarn() {
        return showAgeWarn;
    }

    public boolean disableFirstKaiPing() {
        return disableFirstKaiPing;
    }

    public PreventAddictionTipBean getTip() {
        return tip;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    public WechatConfBean getWechatConf() {
        return wechatConf;
    }

    public List<ShortcutBean> getApp_shortcuts() {
        return app_shortcuts;
    }

    public List<StartNotificationBean> getApp_start_notify() {
        return app_start_notify;
    }

    public Object getAd_switch_list() {
        return ad_switch_list;
    }

    /** The user the config was issued for. */
    public static class UserDataBean {
        private String uid;
        private boolean isOld;
        private String wxOpenId;
        private boolean isBind_wx;
        private String uname;
        private String pic;
        private String app_beian;

        public String getUid() {
            return uid;
        }

        public boolean isOld() {
            return isOld;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public boolean isBind_wx() {
            return isBind_wx;
        }

        public String getUname() {
            return uname;
        }

        public String getPic() {
            return pic;
        }

        public String getApp_beian() {
            return app_beian;
        }

        public void setBind_wx(boolean bind_wx) {
            isBind_wx = bind_wx;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /** The WeChat open-platform app the server names. */
    public static class WechatConfBean {
        private String appId;
        private String appSecret;

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }
    }
}
