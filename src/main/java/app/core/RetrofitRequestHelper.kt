package app.core

import com.garrilix.common2.bean.BaseResp
import retrofit2.Call

/**
 * Enqueues a Retrofit call that returns BaseResp and hands its outcome to caller callbacks through
 * ApiCallback. The lambda overload wraps its two optional functions in an ApiResultCallback and
 * replaces a null message with an empty string. The second overload adapts that callback to
 * ResultCallback2, casting the untyped success value to T unchecked.
 */
object RetrofitRequestHelper {

    fun <T> request(
        call: Call<BaseResp<T>>,
        success: ((T?) -> Unit)? = null,
        error: ((Int, String) -> Unit)? = null
    ) {
        request(
            call,
            object : ApiResultCallback<T>() {
                override fun onSuccess(data: T?) {
                    success?.invoke(data)
                }

                override fun onFail(code: Int, msg: String?) {
                    error?.invoke(code, msg ?: "")
                }
            }
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> request(call: Call<BaseResp<T>>, callback: ApiResultCallback<T>?) {
        // A null callback passes null to ApiCallback.
        val apiCallback = ApiCallback(callback?.let {
            object : ResultCallback2 {
                override fun onFail(i: Int, str: String?) = it.onFail(i, str)

                override fun onSuccess(obj: Any?) = it.onSuccess(obj as T?)
            }
        })
        (call as Call<Any?>).enqueue(apiCallback)
    }
}
