/*
 * Maps JlRewardAdMgr.CacheProfile ordinals to case numbers LOW 1, BALANCED 2 and HIGH 3, set once
 * when the class initializes. A profile not named here keeps 0, and a named one missing at run
 * time is skipped.
 */
package com.garrilix.wrapper.ad.reward;

/**
 * @describe 激励缓存画像的 switch 序号映射表。
 */
public abstract class RewardCacheProfileSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$CacheProfile;

    static {
        int[] profiles = new int[JlRewardAdMgr.CacheProfile.values().length];
        try {
            profiles[JlRewardAdMgr.CacheProfile.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            profiles[JlRewardAdMgr.CacheProfile.BALANCED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            profiles[JlRewardAdMgr.CacheProfile.HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$CacheProfile = profiles;
    }
}
