package app.core

/** Hands a report request's envelope on to its [NetCallback]; a failed request is not marked for removal. */
class RequestResultHandler(
    val sender: AdReportSender,
    val callback: NetCallback?,
    val kind: Int,
    val flags: Int
) : ResultCallback {
    override fun onSuccess(result: Any?, code: Int, message: String?) {
        callback?.onSuccess(result, code)
    }

    override fun onFailed(show: Boolean, code: Int, message: String?) {
        callback?.onFailed(false, code)
    }
}
