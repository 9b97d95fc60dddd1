/*
 * Holds three separate LiveData channels for logout loading, success and clear-user results, with
 * no logic of its own.
 */
package com.garrilix.common.destroy

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LogOutViewModel :BaseViewModel(){
    val loadingLiveData=MutableLiveData<Any>()
    val successLiveData=MutableLiveData<Any>()
    val clearUserResult = MutableLiveData<Any>()
}
