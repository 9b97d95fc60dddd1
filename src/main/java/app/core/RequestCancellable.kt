/*
 * Holds everything one network request needs and, as a LoadCallback, hands it to NetHelp once
 * loading ends. onReady passes the stored arguments to NetHelp.submitWithGate, and onFailure
 * passes them with the error code and message to NetHelp.fail. All fields are fixed at
 * construction, and onSuccess and onFail may be null.
 */
package app.core

import com.garrilix.mvvm.secure.NetHelp
import com.prilarix.sdk.http.SubscriberResultListener
import java.util.TreeMap

class RequestCancellable(
    private val owner: TaskScope,
    private val submit: () -> Boolean,
    private val config: TrackedEntry,
    private val job: Snapshot,
    private val cancellable: Boolean,
    private val params: TreeMap<String, String>,
    private val listener: SubscriberResultListener<String>,
    private val tag: String,
    private val key: String,
    private val value: String,
    private val onSuccess: ((OutOfMemoryError) -> Boolean)?,
    private val onFail: ((SdkReadyEvent) -> Unit)?
) : LoadCallback {
    override fun onReady() {
        NetHelp.submitWithGate(
            owner,
            config,
            tag,
            key,
            params,
            value,
            onSuccess,
            submit,
            job,
            cancellable,
            listener,
            0,
            onFail
        )
    }
    override fun onFailure(code: Int, message: String) {
        // Only the request state, the listener and the error reach NetHelp.fail; tag, key, value
        // and both callbacks are not passed on.
        NetHelp.fail(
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
