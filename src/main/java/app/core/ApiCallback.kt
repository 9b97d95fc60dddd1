/*
 * Adapts a Retrofit callback to ResultCallback2: transport errors, unsuccessful HTTP statuses and
 * BaseResp bodies that are not successful all go to onFail, and only a successful BaseResp reaches
 * onSuccess with its result. A null listener drops every outcome.
 */
package app.core

import com.garrilix.common2.bean.BaseResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit 统一回调处理
 * 封装 HTTP 响应的成功/失败逻辑，并转换为 [ResultCallback2] 回调
 *
 * @param listener 结果回调监听器
 */
class ApiCallback(listener: ResultCallback2?) : Callback<Any?> {
    @JvmField
    val listener: ResultCallback2?

    init {
        this.listener = listener
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (listener != null) {
            listener.onFail(-1, t.message)
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful()) {
            // A non-null body that is not a BaseResp throws ClassCastException here rather than
            // reaching onFail.
            val baseResp = response.body() as BaseResp<*>?
            if (baseResp != null && baseResp.isSuccess()) {
                if (listener != null) {
                    listener.onSuccess(baseResp.result)
                }
            } else {
                if (listener != null) {
                    // A code of -1 with an empty message marks a failure reported inside a
                    // successful HTTP response, unlike the status code passed below.
                    listener.onFail(-1, "")
                }
            }
        } else {
            if (listener != null) {
                listener.onFail(response.code(), response.message())
            }
        }
    }
}
