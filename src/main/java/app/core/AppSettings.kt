/*
 * Reads and writes app switches: layout mode goes through ConfigKeeper and KvStore, privacy and
 * start-count flags through KvStore, and ad switches come from AppConfigLoader.appConfig.
 */
package app.core

import com.garrilix.common.security.ConfigKeeper

/**
 * App 设置与开关封装。
 */
object AppSettings {
    fun agreePrivacy(z: Boolean) {
        KvStore.putBoolean("KEY_IS_AGREE_PRIVACY", z)
    }

    fun getLayoutType(): Int = ConfigKeeper.getDisplayMode()

    fun setLayoutType(layoutType: Int) {
        ConfigKeeper.onConfigChanged(layoutType)
        // KvStore.putInt takes the value first and the key second, as setStartCount also uses it.
        KvStore.putInt(layoutType, "KEY_TO_MAIN_ACTIVITY")
    }

    fun isCacheAd(): Boolean {
        // True only when a config is loaded and its reward cache flag is true; a missing config
        // yields false.
        return AppConfigLoader.appConfig?.isUseRewardSdkCache() == true
    }

    fun isDefaultLayout(): Boolean {
        return ConfigKeeper.getDisplayMode() == 1
    }

    /**
     * With no config, falls back to isDefaultLayout; with a config, any nonzero config display
     * mode wins, e.g. config 2 and keeper 0 gives true.
     */
    fun isDefaultLayoutFromBean(): Boolean {
        val config = AppConfigLoader.appConfig ?: return isDefaultLayout()
        return config.getDisplayMode() != 0 || ConfigKeeper.getDisplayMode() == 1
    }

    /**
     * Counts as first start until setStartCount has run once, so check this before calling
     * setStartCount.
     */
    fun isFirstStart(): Boolean {
        return KvStore.getInt("KEY_START_COUNT", 0) == 0
    }

    fun isRewardBiddingSwitch(): Boolean {
        // Only the exact string "1" enables bidding; null config or any other value gives false.
        return AppConfigLoader.appConfig?.isUse_mix_ad() == "1"
    }

    fun isShowAgreePrivacy(): Boolean {
        // Defaults to true when nothing has been stored under this key.
        return KvStore.getBoolean("KEY_SHOW_GUIDE", true)
    }

    fun isSplashAdSwitch(): Boolean {
        return AppConfigLoader.appConfig.isXxlKpSwitch()
    }

    fun isStoreSplashAdSwitch(): Boolean {
        return AppConfigLoader.appConfig.isStoreKpSwitch()
    }

    fun setStartCount() {
        val count = KvStore.getInt("KEY_START_COUNT", 0)
        KvStore.putInt(count + 1, "KEY_START_COUNT")
    }
}
