/*
 * Adapts LoadCallback to NetHelp. It captures one request's scope, owner, path, method, params,
 * encryption label and result listener, and replays them when the gate reports back. onReady
 * resubmits through NetHelp.submitWithGate with the retry count raised by one. onFailure passes
 * the shared state, plus the failure code and message, to NetHelp.fail.
 */
package app.core

import com.garrilix.mvvm.secure.NetHelp
import com.prilarix.sdk.http.SubscriberResultListener
import java.util.TreeMap

class CancellableRequestCallback(
    private val coroutineScope: TaskScope,
    private val placementKey: TrackedEntry,
    private val url: String,
    private val responseToken: String,
    private val payloadTree: TreeMap<String, String>,
    private val secretLabel: String,
    private val onSuccess: ((OutOfMemoryError) -> Boolean)?,
    private val onCancel: () -> Boolean,
    private val onFailure: Snapshot,
    private val isJsonThenEncrypt: Boolean,
    private val resultListener: SubscriberResultListener<String>,
    private val retryCount: Int,
    private val onError: ((SdkReadyEvent) -> Unit)?
) : LoadCallback {
    override fun onReady() {
        // Each readiness signal counts as a new attempt: a callback created with retryCount 2
        // resubmits with 3.
        NetHelp.submitWithGate(
            disposableBag = coroutineScope,
            authProvider = placementKey,
            path = url,
            methodType = responseToken,
            params = payloadTree,
            encrypt = secretLabel,
            recoverableSubmitError = onSuccess,
            ownerValid = onCancel,
            snapshot = onFailure,
            bootstrap = isJsonThenEncrypt,
            callback = resultListener,
            retryCount = retryCount + 1,
            onGateUnavailable = onError
        )
    }

    override fun onFailure(failureCode: Int, failureMessage: String) {
        // The failure path passes no retry count, path or method. It passes only the owner,
        // snapshot, params and listener state that NetHelp.fail takes.
        NetHelp.fail(
            disposableBag = coroutineScope,
            ownerValid = onCancel,
            authProvider = placementKey,
            snapshot = onFailure,
            bootstrap = isJsonThenEncrypt,
            params = payloadTree,
            callback = resultListener,
            code = failureCode,
            message = failureMessage
        )
    }
}
