/*
 * Answers yes/no questions about which ad features are on, reading flags from
 * AppConfigLoader.appConfig on every call, so results follow changes to that config. Most checks
 * also require the master flag adSwitch to be 1, while isDefaultLayout and isXXlAdSwitch read
 * their flag alone. isFirstDisableSplashAdSwitch also reads and writes KvStore.
 */
package app.core

class AdSwitchHelper {

    fun isAdSwitch() : Boolean {
        return AppConfigLoader.appConfig.adSwitch == 1
    }

    fun isFeedAdSwitch() : Boolean {
        return isAdSwitch()&&AppConfigLoader.appConfig.adXxlSwitch == 1 
    }

    fun isFullScreenAdSwitch() : Boolean {
        return isAdSwitch() && AppConfigLoader.appConfig.adQbspSwitch == 1 
    }

    fun isDefaultLayout() : Boolean {
        return AppConfigLoader.appConfig.displayMode != 0
    }
    fun isStoreSplashAdSwitch() : Boolean {
        return isAdSwitch()&& AppConfigLoader.appConfig.isStoreKpSwitch()== true
    }

    fun isRewardAdSwitch() : Boolean {
        // Reward ads count as on when rewardGoldAdSwitch is 0, not 1 as with the other flags.
        return isAdSwitch() && AppConfigLoader.appConfig.rewardGoldAdSwitch == 0
    }
    fun isRewardBiddingSwitch() : Boolean {
         return  isAdSwitch() && AppConfigLoader.appConfig.isUse_mix_ad == "1"
    }
    fun isRewardRewardBiddingSwitch() : Boolean {
        isAdSwitch()
        AppConfigLoader.appConfig.incentiveBidding
        return  isAdSwitch() && AppConfigLoader.appConfig.incentiveBidding == "2"
    }

    fun isDialogFeedAdSwitch() : Boolean {
        return isAdSwitch()&& AppConfigLoader.appConfig.winpop_xxlad ==1
    }
    
    fun isXXlAdSwitch() : Boolean {
        return AppConfigLoader.appConfig.adXxlSwitch == 1 
    }
    fun isCQPAdSwitch() : Boolean {
        return isAdSwitch() && AppConfigLoader.appConfig.adCqpSwitch == 1 
    }

    fun isFirstDisableSplashAdSwitch() : Boolean {
        // The key defaults to true, so only the first call on a fresh store enters here; storing
        // false first makes later calls return false.
        if (KvStore.getBoolean("first_kaiping",true)) {
            KvStore.putBoolean("first_kaiping",false)
            AppConfigLoader.appConfig.disableFirstKaiPing()
             return AppConfigLoader.appConfig.disableFirstKaiPing()
        }
        return false
        
    }
}
