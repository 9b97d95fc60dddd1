/*
 * Reports the outcome of a fingerprint request. Both paths first record a diagnostic with the
 * start time. Success then masks the id, hands it to the caller and uploads it.
 */
package app.core

import com.garrilix.common.fingerprint.FingerprintUtils
import com.garrilix.fingerprint.FingerprintSDK

/**
 * @description: FingerprintResultCallback2 指纹回调监听类
 */
class FingerprintResultCallback2(
    val startTime: Long,
    val onSuccessCallback: (String) -> Unit,
    val onErrorCallback: (Int, String) -> Unit
) : FingerprintSDK.Callback {

    override fun onSuccess(deviceId: String) {

        // A blank id counts as a failed acquire: code 1 and flag false. Otherwise the code is 0
        // and the flag is true.
        FingerprintUtils.diagnosticAcquireResult(
            if (deviceId.isBlank()) 1 else 0,
            1,
            startTime,
            !deviceId.isBlank()
        )

        FingerprintUtils.mask(deviceId)
        // The caller receives the id before the upload starts.
        onSuccessCallback(deviceId)
        FingerprintUtils.uploadToken(deviceId)
    }

    override fun onError(errCode: Int, message: String) {

        FingerprintUtils.diagnosticAcquireResult(
            errCode,
            1,
            startTime,
            false
        )

        onErrorCallback(errCode, message)
    }
}
