package app.core

/** Result of a report sent straight away (kind 0 an ad event, kind 1 an ad failure): nothing waits on it. */
class ReportCallback(val kind: Int) : NetCallback {
    override fun onSuccess(data: Any?, status: Int) {}

    override fun onFailed(needRetry: Boolean, status: Int) {}
}
