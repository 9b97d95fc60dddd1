package com.prilarix.sdk.interceptor

import com.prilarix.sdk.StringFog
import java.io.IOException

/**
 * Thrown when an encrypted response payload cannot be decrypted.
 */
class DecryptException @JvmOverloads constructor(cause: Throwable? = null) :
    IOException(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cause)
