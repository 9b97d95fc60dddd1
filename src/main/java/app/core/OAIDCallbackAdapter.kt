/*
 * Adapts the fingerprint SDK's OAID callback to two lambdas, passing the identifier and error
 * message on unchanged.
 */
package app.core

import com.garrilix.common.fingerprint.FingerprintUtils
import com.garrilix.fingerprint.FingerprintSDK

class OAIDCallbackAdapter(
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit
) : FingerprintSDK.OaidCallback {
    
    override fun onSuccess(oaid: String) {
        FingerprintUtils.mask(oaid)
        onSuccess.invoke(oaid)
    }
    
    override fun onError(message: String) {
        onError.invoke(message)
    }
}
