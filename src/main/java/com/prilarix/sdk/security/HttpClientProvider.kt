/*
 * Builds a client with DnsHijackDetector.buildClient, passing a string from StringFog.decrypt, on
 * every invocation.
 */
package com.prilarix.sdk.security

import app.core.DnsHijackDetector
import com.prilarix.sdk.StringFog

internal object HttpClientProvider : () -> Any {
    override fun invoke(): Any {
        return DnsHijackDetector.buildClient(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }
}
