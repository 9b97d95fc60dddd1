/*
 * Resolves ad placement IDs for the splash, two rewarded, full-screen and cqp slots. Each getter
 * copies AdConfigLoader.cachedConfig into the shared static adIdConfig. It returns the matching
 * entry from aid_list when that entry is non-empty, and otherwise a fixed placeholder string. The
 * cache is read on every call, so a config loaded later takes effect on the next lookup without
 * any reset.
 */
package app.core;

import android.text.TextUtils;

import com.garrilix.common.bean.AdIdConfigBean;

import java.util.Objects;

/**
 * 广告ID提供者，统一管理广告ID的获取
 */
public abstract class AdIdProvider {

    /**
     * Every getter overwrites this with the current cache, so it reflects only the latest lookup
     * and may be null when nothing has been cached yet.
     */
    public static AdIdConfigBean adIdConfig;

    // 开屏获取广告ID
    public static String getSplashAdId() {
        adIdConfig = AdConfigLoader.cachedConfig;
        // A null config, a null aid_list, or a null or empty splash ID all fall through to the
        // placeholder.
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getSplash_id())){
            return adIdConfig.getAid_list().getSplash_id();
        }
        // Throws NullPointerException if AdPlacementIds.INSTANCE is null; otherwise the
        // placeholder below is returned.
        Objects.requireNonNull(AdPlacementIds.INSTANCE);
        return "YOUR_SPLASH_AD_ID";
    }

    // 获取第二个激励视频广告ID
    public static String getRewardAdId2() {
        adIdConfig = AdConfigLoader.cachedConfig;
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getReward_id2())){
            return adIdConfig.getAid_list().getReward_id2();
        }
        Objects.requireNonNull(AdPlacementIds.INSTANCE);
        return "YOUR_REWARD_AD_ID_2";
    }

    // 获取全屏视频广告ID
    public static String getFullScreenAdId() {
        adIdConfig = AdConfigLoader.cachedConfig;
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getFull_screen_id())){
            return adIdConfig.getAid_list().getFull_screen_id();
        }
        Objects.requireNonNull(AdPlacementIds.INSTANCE);
        return "YOUR_FULL_SCREEN_AD_ID";
    }

    // 获取激励视频广告ID
    public static String getRewardAdId() {
        adIdConfig = AdConfigLoader.cachedConfig;
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getReward_id())){
            return adIdConfig.getAid_list().getReward_id();
        }
        Objects.requireNonNull(AdPlacementIds.INSTANCE);
        return "YOUR_REWARD_AD_ID";
    }

    // 获取 cqp 广告ID
    public static String getCqpAdId() {
        adIdConfig = AdConfigLoader.cachedConfig;
        // Same fallback chain as the other slots, keyed on the cqp entry.
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getCqp_id())){
            return adIdConfig.getAid_list().getCqp_id();
        }
        Objects.requireNonNull(AdPlacementIds.INSTANCE);
        return "YOUR_CQP_AD_ID";
    }

}
