package app.core

import com.prilarix.sdk.http.QdResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The answer of a [RetryRequestTask] call: the unwrapped envelope goes to the owner's callback while
 * the owner can still run; [failHandled] is shared with the task, so a failure is reported once.
 * [sessionVer] is the auth revision the request was sent under.
 */
class SnapshotResponseCallback(
    val owner: SnapshotSyncer,
    val failHandled: AtomicBoolean,
    val attempt: Int,
    val sessionVer: Long
) : Callback<QdResponse<Any>> {

    override fun onResponse(call: Call<QdResponse<Any>>, response: Response<QdResponse<Any>>) {
        val body = response.body()
        if (body != null && body.isSuccess()) {
            if (!owner.canRun()) return
            owner.scope.runAndDispose(Runnable { owner.errorCallback.onSuccess(body.result ?: body.data, body.status, body.msg) })
        } else if (failHandled.compareAndSet(false, true)) {
            owner.report(body?.status ?: response.code(), body?.msg ?: response.message(), false)
        }
    }

    override fun onFailure(call: Call<QdResponse<Any>>, t: Throwable) {
        if (call.isCanceled) return
        if (failHandled.compareAndSet(false, true)) {
            owner.report(-1, t.message, false)
        }
    }
}
