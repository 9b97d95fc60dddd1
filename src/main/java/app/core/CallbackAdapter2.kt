/*
 * Adapts ErrorCallback results in one of two modes fixed by the constructor: either invoking plain
 * success and failure lambdas, or forwarding each result to another ErrorCallback only while the
 * requester's isActive flag is true. A non-null lambda field selects the first mode, so the
 * forwarding branch is reached only through the second constructor.
 */
package app.core

import com.garrilix.common.bean.RequestFailModel

class CallbackAdapter2 : ErrorCallback {
    private val onSuccessCallback: ((Any?) -> Unit)?
    private val onFailedCallback: ((RequestFailModel) -> Unit)?

    private val requester: PaymentRequester?
    private val originalCallback: ErrorCallback?

    constructor(onSuccessCallback: (Any?) -> Unit, onFailedCallback: (RequestFailModel) -> Unit) {
        this.onFailedCallback = onFailedCallback
        this.onSuccessCallback = onSuccessCallback
        this.requester = null
        this.originalCallback = null
    }

    constructor(requester: PaymentRequester?, originalCallback: ErrorCallback?) {
        this.requester = requester
        this.originalCallback = originalCallback
        this.onSuccessCallback = null
        this.onFailedCallback = null
    }

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        if (onSuccessCallback != null) {
            onSuccessCallback.invoke(data)
        } else if (requester!!.isActive.get()) {
            // Forward only while the requester is still active
            originalCallback!!.onSuccess(data, code, msg)
        }
    }

    override fun onFailed(canRetry: Boolean, code: Int, msg: String?) {
        if (onFailedCallback != null) {
            // Failures whose message equals this fixed text still reach the lambda, but no toast
            // is shown.
            if (msg != "等待处理") {
                ToastUtil.showToastFormatted(0, msg)
            }
            // A null message becomes the text "null" through toString.
            onFailedCallback.invoke(RequestFailModel(canRetry, code, msg.toString()))
        } else if (requester!!.isActive.get()) {
            originalCallback!!.onFailed(canRetry, code, msg)
        }
    }

}
