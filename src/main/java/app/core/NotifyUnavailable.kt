package app.core

import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.SubscriberResultListener

/**
 * The licence gate refused a request: its own handler gets the event, else the listener gets -999.
 */
class NotifyUnavailable(
    private val onGateUnavailable: ((SdkReadyEvent) -> Unit)?,
    private val event: SdkReadyEvent,
    private val callback: SubscriberResultListener<String>
) : Runnable {
    override fun run() {
        if (onGateUnavailable != null) {
            onGateUnavailable.invoke(event)
        } else {
            callback.onError(HttpErrorException(-999, "SDK\u672a\u6388\u6743\uff0c\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1"))
        }
    }
}
