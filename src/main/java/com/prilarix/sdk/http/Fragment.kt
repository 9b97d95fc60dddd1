/*
 * Formats a number's low byte as two lowercase hex digits; for example, 300 becomes byte 44, which
 * formats as "2c".
 */
package com.prilarix.sdk.http

object Fragment : (Any) -> String {
    override fun invoke(it: Any): String {
        return "%02x".format((it as Number).toByte())
    }
}
