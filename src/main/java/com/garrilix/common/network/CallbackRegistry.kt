package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import app.core.ApiCallFactory
import app.core.ReportParamsProvider
import app.core.ErrorCallback
import app.core.Snapshot
import app.core.TaskScope
import app.core.UserManager
import com.prilarix.sdk.crypto.EncryptionUtil
import com.prilarix.sdk.http.QdResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.TreeMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the app's encrypted requests: builds the fields for the current session, encrypts them with
 * the SDK (which needs the licence), sends the call and hands the unwrapped envelope to the
 * callback on the main thread. Disposing the registry cancels what it still holds.
 */
class CallbackRegistry {
    private val disposables = CompositeDisposable()

    fun execute(
        provider: ReportParamsProvider,
        factory: ApiCallFactory,
        showError: Boolean,
        retry: Boolean,
        callback: ErrorCallback
    ): Disposable {
        val fields = try {
            val manager = UserManager.getInstance()
            val request = provider.createRequest(Snapshot(manager.getSessionGeneration(), 0L, manager.uid ?: ""))
            @Suppress("UNCHECKED_CAST")
            val params = TreeMap(request.params as Map<String, String>)
            EncryptionUtil.encryptClient(params, request.name, request.token)
        } catch (e: AuthenticatedRetrofitExecutor.PayloadException) {
            notifyError(callback, e)
            return Disposables.disposed()
        } catch (e: Exception) {
            post { callback.onFailed(showError, -1, e.message ?: "request failed") }
            return Disposables.disposed()
        }
        if (fields.isEmpty()) {
            // The SDK gives no ciphertext while its licence is not granted.
            post { callback.onFailed(showError, UNLICENSED, "SDK未授权，无法提供服务") }
            return Disposables.disposed()
        }
        @Suppress("UNCHECKED_CAST")
        val call = factory.createCall(fields) as Call<QdResponse<Any>>
        return enqueue(call, showError, callback)
    }

    /** The same request, handed back as a scope its caller can dispose. */
    fun request(
        provider: ReportParamsProvider,
        factory: ApiCallFactory,
        showError: Boolean,
        retry: Boolean,
        callback: ErrorCallback
    ): TaskScope = TaskScope().apply { addDisposable(execute(provider, factory, showError, retry, callback)) }

    /** Sends a built call and delivers its envelope: result (or data) on success, status and msg on failure. */
    fun enqueue(call: Call<QdResponse<Any>>, showError: Boolean, callback: ErrorCallback): Disposable {
        val disposable = Disposables.fromAction { call.cancel() }
        disposables.add(disposable)
        call.enqueue(object : Callback<QdResponse<Any>> {
            override fun onResponse(call: Call<QdResponse<Any>>, response: Response<QdResponse<Any>>) {
                disposables.delete(disposable)
                val body = response.body()
                post {
                    when {
                        body == null -> callback.onFailed(showError, response.code(), response.message())
                        body.isSuccess() -> callback.onSuccess(body.result ?: body.data, body.status, body.msg)
                        else -> callback.onFailed(showError, body.status, body.msg ?: "")
                    }
                }
            }

            override fun onFailure(call: Call<QdResponse<Any>>, t: Throwable) {
                disposables.delete(disposable)
                if (call.isCanceled) return
                post { callback.onFailed(showError, -1, "网络错误，稍后重试...") }
            }
        })
        return disposable
    }

    fun dispose() {
        disposables.dispose()
    }

    fun clear() {
        disposables.clear()
    }

    companion object {
        const val UNLICENSED = -999

        private val mainHandler = Handler(Looper.getMainLooper())

        private fun post(block: () -> Unit) {
            mainHandler.post(block)
        }

        @JvmStatic
        fun notifyError(callback: ErrorCallback, error: AuthenticatedRetrofitExecutor.PayloadException) {
            post { callback.onFailed(true, error.code, error.message ?: "") }
        }
    }
}
