package app.core

import android.view.View
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

/**
 * The game page's bottom feed banner: a banner that fails or is closed gives its space back.
 */
class FeedAdCallback(val activity: GMWebActivity, val kind: Int) : AdFlowContext {

    override fun onSuccess(first: String?, second: String?) {}

    override fun onError2(message: String?) {
        activity.mDatabind.flAdContainer.visibility = View.GONE
    }

    override fun onClose() {
        activity.mDatabind.flAdContainer.visibility = View.GONE
    }

    override fun onShow(adType: AdType, first: String?, second: String?) {
        activity.mDatabind.flAdContainer.visibility = View.VISIBLE
    }

    override fun onClick(first: String?, second: String?) {}

    override fun onReward(first: String?, second: String?, third: String?) {}
}
