/*
 * Ad request listener whose behavior depends on the constructor used. Kind 0 stores an
 * AdRequestManager and on success only casts the ad to String. Kind 1 passes the ad to the stored
 * callback. Failures are ignored.
 */
package app.core

internal class ResultCallback3 : AdRequestListener {
    private val kind: Int
    private val payload: Any?

    constructor(manager: AdRequestManager?) {
        kind = 0
        payload = manager
    }

    constructor(onSuccessCallback: (Any?) -> Unit) {
        kind = 1
        payload = onSuccessCallback
    }
    override fun onSuccess(ad: Any?, requestId: Int, adType: String?) {
        when (kind) {
            0 -> {
                ad as String?
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (Any?) -> Unit
                callback(ad)
            }
        }
    }

    override fun onFailed(isTimeout: Boolean, requestId: Int, msg: String?) {}
}
