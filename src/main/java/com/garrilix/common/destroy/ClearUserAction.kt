/*
 * A no-argument function object that sends the clear-user request for the fragment's
 * LogOutViewModel. The result is delivered to a ClearUserResultObserver built on that view model.
 */
package com.garrilix.common.destroy

import app.core.AccountApi
import app.core.createViewModelState
import app.core.DeviceIdProvider2
import app.core.ResultCallback3
import app.core.RetrofitApiCall
import com.prilarix.sdk.http.RetrofitApiManager

class ClearUserAction(private val fragment: LogOutFragment) :
    () -> Unit {

    override fun invoke() {
        // Inside this block, this is the cast view model, so the observer and the request state
        // both belong to it. A different view model type throws ClassCastException.
        with(fragment.mViewModel as LogOutViewModel) {
            val requestManager = createViewModelState()
            val resultCallback = ResultCallback3(ClearUserResultObserver(this))
            val apiService =
                RetrofitApiManager.getInstance().getApiService(AccountApi::class.java)
            val apiCall = RetrofitApiCall(apiService, 1)
            requestManager.sendRequest(
                DeviceIdProvider2(
                    14
                ), apiCall, false, resultCallback
            )
        }
    }
}
