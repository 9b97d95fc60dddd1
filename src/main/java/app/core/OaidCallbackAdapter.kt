package app.core

import com.garrilix.common.fingerprint.FingerprintUtils
import com.garrilix.fingerprint.FingerprintSDK

class OaidCallbackAdapter(
    private val successHandler: (String) -> Unit,
    private val errorHandler: (String) -> Unit
) : FingerprintSDK.OaidCallback {
    
    override fun onSuccess(oaid: String) {
        // Strings are immutable, so the handler still gets the original oaid, not what mask
        // returns.
        FingerprintUtils.mask(oaid)
        successHandler(oaid)
    }
    
    override fun onError(message: String) {
        errorHandler(message)
    }
}
