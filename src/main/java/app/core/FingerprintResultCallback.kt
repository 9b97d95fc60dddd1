package app.core

import com.garrilix.common.fingerprint.FingerprintUtils
import com.garrilix.fingerprint.FingerprintSDK

class FingerprintResultCallback(
    private val startedAtMs: Long,
    private val onSuccess: (FingerprintSDK.ReportResult) -> Unit,
    private val onError: (Int, String) -> Unit
) : FingerprintSDK.ResultCallback {
    /**
     * A result counts as successful when at least one of reportToken or deviceId is non-blank.
     * Diagnostics get code 0 for success and 1 otherwise, along with the start time.
     */
    override fun onSuccess(result: FingerprintSDK.ReportResult) {
        val success = !(result.reportToken.isNullOrBlank() && (result.deviceId.isNullOrBlank()))
        FingerprintUtils.diagnosticAcquireResult(if (success) 0 else 1, 2, startedAtMs, success)
        FingerprintUtils.mask(result.reportToken ?: "null")
        FingerprintUtils.mask(result.deviceId ?: "null")
        onSuccess.invoke(result)
        // The device id is uploaded only after the caller's onSuccess has run, and only when it is
        // non-null.
        result.deviceId?.let { deviceId ->
            FingerprintUtils.uploadToken(deviceId)
        }
    }

    override fun onError(code: Int, message: String) {
        FingerprintUtils.diagnosticAcquireResult(code, 2, startedAtMs, false)
        onError.invoke(code, message)
    }
}
