/*
 * Fetches app configuration asynchronously. getConfig waits for JlNet to be ready, then builds an
 * encrypted form request and enqueues it through the service's requestAppConfig. Every outcome
 * reaches the optional callback, and each failure becomes a JlErrorMessage passed to onFail: a
 * readiness error, empty encrypted parameters, a thrown exception or linkage error, a network
 * failure, or a non-2xx or bodyless response. The two notify helpers handle the null check and
 * exception guarding, so each call site stays a single line.
 */
package com.prilarix.sdk.response.request

import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.response.JlNet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JlRequest {
    interface JlRequestCallback<T> {
        fun onSuccess(result: T)
        fun onFail(error: JlError)
    }

    companion object {
        @JvmStatic
        fun getConfig(callback: JlRequestCallback<QdResponse<Any>>? = null) {
            JlNet.executeWhenReady({
                executeGetConfig(callback)
            }, { error ->
                notifyFailure(callback, JlErrorMessage(error.message))
            })
        }

        private fun executeGetConfig(callback: JlRequestCallback<QdResponse<Any>>?) {
            try {
                val request = JlNet.prepareAppConfigRequest("")
                // An empty encrypted map is treated as a preparation failure, so nothing is sent.
                if (request.encryptedParams.isEmpty()) {
                    notifyFailure(callback, JlErrorMessage("加密请求参数失败"))
                    return
                }

                val apiService = request.apiService
                val requestApi = apiService.requestAppConfig(request.encryptedParams)
                if (requestApi == null) {
                    notifyFailure(callback, JlErrorMessage("网络请求创建失败"))
                    return
                }

                // enqueue returns at once; the callbacks below run later on Retrofit's delivery
                // thread, outside this try block, so exceptions they throw are not caught here.
                requestApi.enqueue(object : Callback<QdResponse<Any>> {
                    override fun onFailure(call: Call<QdResponse<Any>>, e: Throwable) {
                        notifyFailure(callback, JlErrorMessage(e.message))
                    }

                    override fun onResponse(
                        call: Call<QdResponse<Any>>,
                        response: Response<QdResponse<Any>>
                    ) {
                        // Only HTTP 2xx with a body counts as success; anything else reports the status message.
                        val body = response.body()
                        if (response.isSuccessful && body != null) {
                            notifySuccess(callback, body)
                        } else {
                            notifyFailure(callback, JlErrorMessage(response.message()))
                        }
                    }
                })
            } catch (e: LinkageError) {
                notifyFailure(callback, JlErrorMessage("Native加密模块不可用"))
            } catch (e: Exception) {
                notifyFailure(callback, JlErrorMessage(e.message))
            }
        }

        // Errors thrown by the callback are swallowed, except fatal VM errors and thread death.
        private fun notifyFailure(
            callback: JlRequestCallback<QdResponse<Any>>?,
            error: JlError
        ) {
            if (callback != null) {
                try {
                    callback.onFail(error)
                } catch (e: Throwable) {
                    if (e is VirtualMachineError) {
                        throw e
                    }
                    if (e is ThreadDeath) {
                        throw e
                    }
                }
            }
        }

        /**
         * This guards the callback the same way notifyFailure does; if onSuccess throws a
         * non-fatal error, the error is dropped and onFail is not called.
         */
        private fun notifySuccess(
            callback: JlRequestCallback<QdResponse<Any>>?,
            result: QdResponse<Any>
        ) {
            if (callback != null) {
                try {
                    callback.onSuccess(result)
                } catch (e: Throwable) {
                    if (e is VirtualMachineError) {
                        throw e
                    }
                    if (e is ThreadDeath) {
                        throw e
                    }
                }
            }
        }
    }
}
