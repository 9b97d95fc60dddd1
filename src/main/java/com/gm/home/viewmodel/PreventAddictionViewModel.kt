/*
 * Sends the two anti-addiction requests through an AdRequestManager obtained from
 * createViewModelState, routing each through ApiRequestRouter over AdApiService. The limit query
 * sends a DeviceIdProvider2 body. The usage report sends a GameRequestTask. Each delivers its
 * PreventAddictionBean to its own LiveData.
 */
package com.gm.home.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.AdApiService
import app.core.AdRequestManager
import app.core.ApiRequestRouter
import app.core.AuthResultCallback
import app.core.DeviceIdProvider2
import app.core.GameRequestTask
import app.core.ResultCallback3
import app.core.createViewModelState
import com.garrilix.common.bean.PreventAddictionBean
import com.prilarix.sdk.http.RetrofitApiManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class PreventAddictionViewModel: BaseViewModel(){

    val reportLiveData = MutableLiveData<PreventAddictionBean>()
    val limitLiveData = MutableLiveData<PreventAddictionBean>()

    fun requestPreventAddictionLimit( ) {
        val targetState: AdRequestManager = createViewModelState()
        // The error lambda is empty, so a failed request leaves limitLiveData holding its previous
        // value.
        targetState.sendRequest(
            DeviceIdProvider2(15),
            ApiRequestRouter(RetrofitApiManager.getInstance().getApiService(AdApiService::class.java), 4),
            false,
            AuthResultCallback({ bean ->
                limitLiveData.value = bean as PreventAddictionBean?
            }, {
            }))
    }

    /**
     * 防沉迷时间上报接口
     */
    fun requestPreventAddictionReport(curr_use_time:Int) {
        val targetState: AdRequestManager = createViewModelState()
        // The usage time is sent as its decimal string, for example 120 becomes "120".
        val requestBean = GameRequestTask(curr_use_time.toString(), 1)
        targetState.sendRequest(
            requestBean,
            ApiRequestRouter(RetrofitApiManager.getInstance().getApiService(AdApiService::class.java), 6),
            false,
            ResultCallback3 { result ->
                val bean = result as PreventAddictionBean?
                bean?.reportSuccessTime = curr_use_time
                // On success the reported time is copied onto the bean, so observers know which
                // value the server accepted. A null result still posts null.
                reportLiveData.value = bean
            })
    }
}
