package app.core

import com.garrilix.mvvm.secure.NetHelp
import com.prilarix.sdk.http.SubscriberResultListener
import java.util.TreeMap

/**
 * Holds every argument of one cancellable submit so it can be replayed when loading is ready, or
 * routed to the failure path.
 */
class CancellableRequestCallback<in T>(
    private val coroutineScope: TaskScope,
    private val placementKey: TrackedEntry,
    private val url: String,
    private val responseToken: String,
    private val payloadTree: TreeMap<String, Any?>,
    private val secretLabel: String?,
    private val onSuccess: Function1<T, Unit>?,
    private val onCancel: Function0<Unit>?,
    private val onFailure: RequestFailureHandler?,
    private val isJsonThenEncrypt: Boolean,
    private val resultListener: SubscriberResultListener?,
    private val retryCount: Int,
    private val onError: Function1<String, Unit>?
) : LoadCallback {
    override fun onReady() {
        // Re-submits with the same arguments except retryCount, which grows by one on each ready
        // callback, e.g. 0 becomes 1.
        NetHelp.requestCancellableSubmit(
            coroutineScope = coroutineScope,
            placementKey = placementKey,
            url = url,
            responseToken = responseToken,
            payloadTree = payloadTree,
            secretLabel = secretLabel,
            onSuccess = onSuccess,
            onCancel = onCancel,
            onFailure = onFailure,
            isJsonThenEncrypt = isJsonThenEncrypt,
            resultListener = resultListener,
            retryCount = retryCount + 1,
            onError = onError
        )
    }

    override fun onFailure(failureCode: Int, failureMessage: String) {
        // The failure path forwards only the handlers, payload and error details; url,
        // responseToken, secretLabel and onSuccess are not passed on.
        NetHelp.requestCancellableFail(
            coroutineScope = coroutineScope,
            onCancel = onCancel,
            placementKey = placementKey,
            onFailure = onFailure,
            isJsonThenEncrypt = isJsonThenEncrypt,
            payloadTree = payloadTree,
            resultListener = resultListener,
            failureCode = failureCode,
            failureMessage = failureMessage
        )
    }
}
