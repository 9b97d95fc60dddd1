/*
 * Shared view model that exposes loading, error and generic event LiveData channels to its
 * observers.
 */
package com.garrilix.common.model

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class AppViewModel :BaseViewModel() {
    init {
        // Event channels that are created but never exposed
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
    }

    /**
     * All three channels are typed as Any, so an observer has to cast whatever payload a poster
     * sets.
     */
    val loadingLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()
    val eventLiveData = MutableLiveData<Any>()
}
