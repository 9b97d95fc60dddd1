/*
 * Bridges the fingerprint SDK's debug-dump callback to two lambdas, passing data text and error
 * messages on unchanged.
 */
package app.core

import com.garrilix.fingerprint.FingerprintSDK

class DebugDumpCallbackAdapter(
    private val dataHandler: (String) -> Unit,
    private val errorHandler: (String) -> Unit
) : FingerprintSDK.DebugDumpCallback {
    
    override fun onData(text: String) {
        val length = text.length
        dataHandler(text)
    }
    
    override fun onError(message: String) {
        errorHandler(message)
    }
}
