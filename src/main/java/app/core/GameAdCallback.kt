package app.core

import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.daltalin.gm.viewmodel.GameViewModel

class GameAdCallback(private val viewModel: GameViewModel,private val gameId:String,private val mode:Int) : AdFlowContext {

    override fun onClose() {
    }

    override fun onClick(adId:String?,adSceneType:String?) {
      when(mode){
         0->{}
         else ->{
         viewModel.adLoaded.value = "${gameId}-$adId-$adSceneType"
         }
     }
    }

    override fun onError2(msg: String?) {
    }

    override fun onReward(id: String?, adSceneType: String?, reward: String?) {
          when(mode){
           0->{
             viewModel.toastMessage.value = "${gameId}-${id}-${adSceneType}-${reward}"

           }
           else ->{
           viewModel.adLoaded.value = "${gameId}-${id}-${adSceneType}-${reward}"
           }
       }
    }

    override fun onSuccess(adId: String?, adSceneType: String?) {
        when (mode) {
            0->{ viewModel.toastMessage.value = "${gameId}-${adId}-${adSceneType}" }
            else -> {
                viewModel.adLoaded.value = "${gameId}-$adId-${adSceneType}"
            }
        }
    }

    override fun onShow(adType: AdType, adId: String?, adSceneType: String?) {
    }


}
