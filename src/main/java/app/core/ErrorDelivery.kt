package app.core

import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.SubscriberResultListener

/**
 * Hands a request failure (code and message) to its listener.
 */
class ErrorDelivery(
    private val callback: SubscriberResultListener<String>,
    private val code: Int,
    private val kind: Int,
    private val message: String
) : Runnable {
    override fun run() {
        callback.onError(HttpErrorException(code, message))
    }
}
