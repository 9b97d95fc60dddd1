/*
 * Serves as the ad flow callback for a test fragment, tagged with an index. Success and reward
 * read the fragment's logTag and discard it, and error, close, show and click do nothing.
 */
package app.core

import com.garrilix.common.test.TestADFragment
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

class TestAdCallback(
    private val fragment: TestADFragment,
    private val index: Int
) : AdFlowContext {
    override fun onSuccess(first: String?, second: String?) {
        // Every branch, including else, evaluates the same expression, so index does not change
        // what happens.
        when (index) {
            0 -> fragment.logTag
            1 -> fragment.logTag
            2 -> fragment.logTag
            3 -> fragment.logTag
            4 -> fragment.logTag
            5 -> fragment.logTag
            6 -> fragment.logTag
            else -> fragment.logTag
        }
    }

    override fun onError2(message: String?) {
    }

    override fun onClose() {
    }

    override fun onShow(adType: AdType, first: String?, second: String?) {
    }

    override fun onClick(first: String?, second: String?) {
    }

    override fun onReward(first: String?, second: String?, third: String?) {
        // Same as onSuccess: each index value reaches an identical logTag read.
        when (index) {
            0 -> fragment.logTag
            1 -> fragment.logTag
            2 -> fragment.logTag
            3 -> fragment.logTag
            4 -> fragment.logTag
            5 -> fragment.logTag
            6 -> fragment.logTag
            else -> fragment.logTag
        }
    }
}
