package com.garrilix.lib_ad_garrilix_interface.constans;

/** Ad kind passed to the listeners and sent in the reports as {@link #getAdTypeName()}. */
public enum AdType {
    FEED("feed"),
    INTERFULL("interfull"),
    REWARD("reward"),
    REWARD_INTERFULL("reward_interfull"),
    REWARD_INTERFULL_SPLASH("reward_interfull_splash"),
    REWARD_REWARD("reward_reward"),
    SPLASH("splash");

    private final String adTypeName;

    AdType(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public String getAdTypeName() {
        return adTypeName;
    }
}
