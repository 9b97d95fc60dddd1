package app.core

import com.garrilix.common2.bean.BaseResp
import retrofit2.Call

class RetrofitRequestHelper {

    /**
     * Either lambda may be null; that outcome is then silently dropped.
     */
    fun <T> request(
        call: Call<BaseResp<T>>,
        success: ((T?) -> Unit)? = null,
        error: ((Int, String) -> Unit)? = null
    ) {
        request(
            call,
            object : ResultCallback2<T> {
                override fun onSuccess(data: T?) {
                    success?.invoke(data)
                }

                override fun onError(code: Int, message: String) {
                    error?.invoke(code, message)
                }
            }
        )
    }

    fun <T> request(call: Call<BaseResp<T>>, callback: ResultCallback2<T>?) {
        val apiCallback = ApiCallback(callback)
        // Asynchronous: this returns before any callback runs.
        call.enqueue(apiCallback)
    }
}
