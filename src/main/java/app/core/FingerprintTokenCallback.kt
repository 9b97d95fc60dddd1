package app.core

import com.garrilix.common.fingerprint.FingerprintUtils
import com.garrilix.fingerprint.FingerprintSDK

/**
 * The fingerprint SDK's device token answer: reports the diagnostic (mode 1), hands the token on
 * and queues its upload.
 */
class FingerprintTokenCallback(
    private val startedAtMs: Long,
    private val onSuccess: (String) -> Unit,
    private val onError: (Int, String) -> Unit
) : FingerprintSDK.Callback {
    override fun onSuccess(deviceId: String) {
        FingerprintUtils.diagnosticAcquireResult(if (deviceId.isBlank()) 1 else 0, 1, startedAtMs, deviceId.isNotBlank())
        onSuccess.invoke(deviceId)
        FingerprintUtils.uploadToken(deviceId)
    }

    override fun onError(errorCode: Int, message: String) {
        FingerprintUtils.diagnosticAcquireResult(errorCode, 1, startedAtMs, false)
        onError.invoke(errorCode, message)
    }
}
