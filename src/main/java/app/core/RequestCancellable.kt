package app.core

import com.garrilix.mvvm.secure.NetHelp
import com.prilarix.sdk.http.SubscriberResultListener
import java.util.TreeMap

/**
 * Holds all state for one request so NetHelp can be called later from either callback.
 */
class RequestCancellable(
    private val owner: TaskScope,
    private val submit: () -> Any?,
    private val config: TrackedEntry,
    private val job: Snapshot,
    private val cancellable: Boolean,
    private val params: TreeMap<Any?, Any?>,
    private val listener: SubscriberResultListener<*>,
    private val tag: String,
    private val key: String,
    private val value: String,
    private val onSuccess: (Any?) -> Any?,
    private val onFail: (Any?) -> Any?
) : LoadCallback {
    override fun onReady() {
        NetHelp.requestCancellableSubmit(
            owner,
            submit,
            config,
            job,
            cancellable,
            params,
            listener,
            tag,
            key,
            value,
            onSuccess,
            onFail,
            0
        )
    }
    /**
     * Failure passes the same state plus code and message, without tag, key, value or the result
     * callbacks.
     */
    override fun onFailure(code: Int, message: String) {
        NetHelp.requestCancellableFail(
            owner,
            submit,
            config,
            job,
            cancellable,
            params,
            listener,
            code,
            message
        )
    }
}
