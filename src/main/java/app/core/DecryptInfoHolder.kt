/*
 * Returns the decrypt info last stored on EncryptInterceptor, or null.
 */
package app.core

import com.prilarix.sdk.interceptor.EncryptInterceptor

class DecryptInfoHolder {
    fun getLastDecryptInfo(): DecryptInfo? {
        return EncryptInterceptor.lastDecryptInfo
    }
}
