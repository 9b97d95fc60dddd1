/*
 * Submits a real-name check of name, ID number and the is_fcm flag through an AdRequestManager,
 * routed over AdApiService, and hands a successful result to the caller's listener.
 */
package com.gm.home.viewmodel

import com.gm.home.activity.HomeSplashRealNameListener
import com.garrilix.common.bean.RealNameAuthResultBean
import com.prilarix.sdk.http.RetrofitApiManager
import app.core.AdApiService
import app.core.AdRequestManager
import app.core.ApiRequestRouter
import app.core.AuthResultCallback
import app.core.ParamsBuilder
import app.core.createViewModelState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RealNameAuthViewModel : BaseViewModel() {
    fun requestRealNameAuth(
        realName:String,idCard:String,is_fcm:String,listener: HomeSplashRealNameListener
    ) {
        var targetState: AdRequestManager = createViewModelState()
        // Only success reaches the listener, as a possibly null RealNameAuthResultBean. The error
        // lambda is empty, so on failure the listener is never called.
        targetState.sendRequest(
            ParamsBuilder(realName, idCard, is_fcm, 1),
            ApiRequestRouter(RetrofitApiManager.getInstance().getApiService(AdApiService::class.java), 0),
            false,
            AuthResultCallback({

                if (listener != null) {
                    listener.onAuthSuccess(it as RealNameAuthResultBean?)
                }

            }, {
            }))
    }
}
