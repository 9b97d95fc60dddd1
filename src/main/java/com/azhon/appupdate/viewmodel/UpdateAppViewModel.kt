/*
 * Requests version info from the account API and publishes the reply through updateInfo. A
 * requesting flag blocks overlapping calls, and it clears on success, on failure, or after a
 * 4-second timer, whichever comes first.
 */
package com.azhon.appupdate.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.AccountApi
import app.core.createViewModelState
import app.core.AuthResultCallback
import app.core.DeviceInfo
import com.garrilix.common.app.JlApp
import app.core.RetrofitApiCall
import app.core.ToastUtils2
import app.core.VerifyRequest
import com.garrilix.common.bean.UpdateInfoBean
import com.prilarix.sdk.http.RetrofitApiManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class UpdateAppViewModel : BaseViewModel() {
    val updateInfo = MutableLiveData<UpdateInfoBean>()

    private var requesting = false
    private var requestJob: Job? = null

    fun requestNewVersion(updateType: String) {
        // While a request or its 4-second window is active, a repeat call only shows a toast.
        if (requesting) {
            ToastUtils2.showToast("正在检测版本中，请耐心等待!", isShort = false, style = false)
            return
        }
        // The timer releases the lock after 4000 ms even if no callback arrives, so a lost reply
        // cannot block checks forever.
        requestJob = viewModelScope.launch {
            delay(4000)
            requesting = false
        }
        requesting = true
        createViewModelState().sendRequest(
            VerifyRequest(
                DeviceInfo().getVersionCode(JlApp.instance).toString(),
                updateType
            ), RetrofitApiCall(RetrofitApiManager.getInstance().getApiService(AccountApi::class.java), 2),

            false, AuthResultCallback(
                {
                    // A reply cancels the timer so it cannot later clear the flag of a newer
                    // request.
                    if (requestJob != null && !requestJob!!.isCancelled) {
                        requestJob?.cancel()
                    }
                    requesting = false
                    // This is a nullable cast, so a null body is posted and the observer treats it
                    // as no update.
                    updateInfo.value = it as UpdateInfoBean?

                },
                {
                    if (requestJob != null && !requestJob!!.isCancelled) {
                        requestJob?.cancel()
                    }
                    requesting = false
                }

            )

        )

    }
}
