package app.core

import com.garrilix.fingerprint.FingerprintSDK

/** Hands the fingerprint SDK's OAID answer to two plain callbacks. */
class OAIDCallbackAdapter(
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit
) : FingerprintSDK.OaidCallback {
    override fun onSuccess(oaid: String) = onSuccess.invoke(oaid)

    override fun onError(message: String) = onError.invoke(message)
}
