package app.core

import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.daltalin.gm.viewmodel.GameViewModel

/**
 * The game page's ad listener. Each outcome goes to the page as "<event>-<scene>-<ecpm>-<id>", the
 * form GMWebActivity's observers split: mode 0 (interstitial) on toastMessage, any other mode
 * (reward video) on adLoaded. The ad flow calls onSuccess when the ad was watched and closed,
 * onClick when it was skipped, onReward when it failed.
 */
class GameAdCallback(private val viewModel: GameViewModel,private val gameId:String,private val mode:Int) : AdFlowContext {

    override fun onClose() {
    }

    override fun onClick(adId:String?,adSceneType:String?) {
      when(mode){
         0->{}
         else ->{
         viewModel.adLoaded.value = "onAdSkip-${gameId}-$adId-$adSceneType"
         }
     }
    }

    override fun onError2(msg: String?) {
    }

    override fun onReward(id: String?, adSceneType: String?, reward: String?) {
          when(mode){
           0->{
             viewModel.toastMessage.value = "onAdFail-${gameId}-${id}-${adSceneType}-${reward}"

           }
           else ->{
           viewModel.adLoaded.value = "onAdFail-${gameId}-${id}-${adSceneType}-${reward}"
           }
       }
    }

    override fun onSuccess(adId: String?, adSceneType: String?) {
        when (mode) {
            0->{ viewModel.toastMessage.value = "onAdClose-${gameId}-${adId}-${adSceneType}" }
            else -> {
                viewModel.adLoaded.value = "onAdClose-${gameId}-$adId-${adSceneType}"
            }
        }
    }

    override fun onShow(adType: AdType, adId: String?, adSceneType: String?) {
        if (mode != 0) {
            viewModel.adLoaded.value = "onAdShow-${gameId}-$adId-${adSceneType}"
        }
    }


}
