/*
 * Extends the base withdraw view model with withdrawLiveData, observed by the withdraw activity.
 */
package com.daltalin.gm.web

import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel

class WebWithdrawViewModel : WithdrawBaseViewModel() {
    val withdrawLiveData: MutableLiveData<Any> = MutableLiveData()
}
